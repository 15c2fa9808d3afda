/*
 * Holds the garbage source shown on a details screen and finds its type in the repository's type
 * list. The source flow is null until setGarbageSource is called, and the type flow recomputes
 * whenever the source or the type list changes.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity
import ru.sollatro.tkoonline.model.repository.GarbageSourceTypesRepository

@HiltViewModel
class GarbageSourceDetailsViewModel @Inject constructor(
    garbageSourceTypesRepository: GarbageSourceTypesRepository
) : ViewModel() {
    private val mutableGarbageSourceFlow = MutableStateFlow<GarbageSourceEntity?>(null)
    val garbageSourceFlow: StateFlow<GarbageSourceEntity?> = mutableGarbageSourceFlow.asStateFlow()

    fun setGarbageSource(garbageSource: GarbageSourceEntity) {
        mutableGarbageSourceFlow.tryEmit(garbageSource)
    }

    val garbageSourceTypeFlow: Flow<GarbageSourcesTypeEntity?> = combine(
        garbageSourceFlow, garbageSourceTypesRepository.valuesFlow) { source, types ->
        types?.run {
            // Gives null when the list is null or no type id equals the source's type id; if ids
            // repeat, the first match wins.
            firstOrNull { type -> type.id == source?.garbageSourceTypeId }
        }
    }

}
