/*
 * Feeds the QR-code screen with container codes and a garbage-type lookup, and passes task
 * selection, deletion and additions to ContainerCodesModel. Each write is launched as its own
 * coroutine in viewModelScope on the IO dispatcher, so callers get no result, work is cancelled
 * when the view model is cleared, and separate calls are not guaranteed to finish in call order.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.ContainerCodesModel
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository

/**
 * QR коды
 */
class TaskQRCodeViewModel @Inject constructor(
    private val containerCodesModel: ContainerCodesModel,
    private val garbageTypesRepository: GarbageTypesRepository
) : ViewModel() {
    /**
     * Returns the model's flow unchanged, with no mapping or dispatcher switch.
     */
    fun getCodeFlow(): Flow<List<ContainerQREntity>> {
        return containerCodesModel.getCodesFlow()
    }

    /**
     * Типы мусора по id; если списка нет, отдаётся пустая карта
     */
    val garbageTypesMapFlow: Flow<Map<Int, GarbageTypeEntity>>
        get() = garbageTypesRepository.valuesFlow
            .map { list: List<GarbageTypeEntity>? ->
                list?.associateBy(GarbageTypeEntity::id) ?: emptyMap()
            }

    fun setTaskId(
        taskId: Long?,
        containerType: Int,
        volume: String?,
        materialId: Long?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            containerCodesModel.setTaskId(
                taskId,
                containerType,
                volume,
                materialId
            )
        }
    }

    fun delete(code: ContainerQREntity) {
        viewModelScope.launch(Dispatchers.IO) { containerCodesModel.deleteCode(code) }
    }

    fun add(containerId: Long, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            containerCodesModel.addCode(containerId, code)
        }
    }
}
