/*
 * Builds the map layer of garbage sources by combining stored source types and sources with a set
 * of selected type ids, then turns each shown source into a pin bitmap keyed by its id. The
 * selected-id state flow is shared by everything: the add, remove and select-all methods write it,
 * both combined flows read it, and init fills it once with every type. Each emission of the
 * filtered list rebuilds the icon map on the IO dispatcher. refresh and loadGarbageSources
 * download updates through the repository and only log failures.
 */
package ru.sollatro.tkoonline.viewmodel

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.local.LocalGarbageSourceType
import ru.sollatro.tkoonline.model.repository.GarbageSourceRepository
import ru.sollatro.tkoonline.model.repository.GarbageSourceTypesRepository
import ru.sollatro.tkoonline.ui.icon.MapIconStorage
import ru.sollatro.tkoonline.ui.icon.iconBitmapFor

class GarbageSourcesViewModel @Inject constructor(
    garbageSourceTypesRepository: GarbageSourceTypesRepository,
    private val garbageSourceRepository: GarbageSourceRepository,
    authInfoState: StateFlow<AuthInfoEntity?>,
    private val mapIconSize: Int
) : ViewModel() {
    /**
     * Read both as a flow and through .value in setSelectionAllGarbageTypes; its list may be null,
     * which every reader treats as empty.
     */
    private val allGarbageSourceTypes = garbageSourceTypesRepository.valuesFlow

    /**
     * An empty set means no sources are shown, not all of them.
     */
    @VisibleForTesting
    internal val selectedGarbageSourcesTypesIdsFlow = MutableStateFlow(emptySet<Int>())

    private val allGarbageSources = garbageSourceRepository.valuesFlow

    /**
     * A null auth info or a missing flag both give false.
     */
    val isEnabledGarbageSourcesFlow: Flow<Boolean> =
        authInfoState.map { it?.garbageSourcesEnable == true }

    val garbageSourceTypesFlow: Flow<List<LocalGarbageSourceType>> =
        combine(allGarbageSourceTypes, selectedGarbageSourcesTypesIdsFlow) { types, ids ->
            types.orEmpty().map {
                // A type is marked selected only if its id is in the current set.
                LocalGarbageSourceType(it, ids.contains(it.id))
            }
        }

    val filteredGarbageSourcesFlow = combine(allGarbageSources, selectedGarbageSourcesTypesIdsFlow) { garbageSources, types ->
        if (types.isEmpty()) {
            // Covers the time before init auto-selects the types, and any moment when the user has
            // cleared every type.
            emptyList()
        } else {
            garbageSources.filter {
                types.contains(it.garbageSourceTypeId)
            }
        }
    }

    /**
     * Replaced as a whole after each createIcons call, never edited in place.
     */
    private val mutableGarbageSourcesIconMap = MutableStateFlow<Map<Long, Bitmap>>(emptyMap())
    val garbageSourcesIconMap: StateFlow<Map<Long, Bitmap>>
        get() = mutableGarbageSourcesIconMap.asStateFlow()

    /**
     * Cleared at the start of each createIcons call, so pins of sources no longer in the filtered
     * list disappear.
     */
    private val garbageSourcePinMap = ConcurrentHashMap<Long, Bitmap>()

    private val mapIconStorage = MapIconStorage()

    init {
        // Select all garbage source types once, when the first non-empty list arrives and nothing is selected yet
        garbageSourceTypesFlow
            .filter { it.isNotEmpty() && selectedGarbageSourcesTypesIdsFlow.value.isEmpty() }
            .map { garbageSourceTypes ->
                garbageSourceTypes.map { it.garbageSourcesTypeEntity.id }.toSet()
            }
            .take(1)
            .onEach { initialGarbageSourcesTypesIds ->
                selectedGarbageSourcesTypesIdsFlow.value = initialGarbageSourcesTypesIds
            }.launchIn(viewModelScope)

        // Every emission, including the first empty list, triggers createIcons; collect handles
        // one emission at a time, so these calls never overlap.
        viewModelScope.launch(Dispatchers.IO) {
            filteredGarbageSourcesFlow.collect {
                createIcons(it)
            }
        }
    }

    /**
     * The cache is keyed by status and a fixed size, so all sources with the same status share one
     * bitmap and only the first one draws it.
     */
    internal suspend fun createIcons(garbageSources: List<GarbageSourceEntity>) {
        garbageSourcePinMap.clear()
        garbageSources.forEach { garbageSource ->
            var bitmap: Bitmap? = null
            var attemptCount = 0

            // Take the cached icon or draw and cache a new one, retrying up to 3 times
            do {
                attemptCount += 1
                val imageFor = try {
                    mapIconStorage.getImageFor(garbageSource.status, null, mapIconSize, mapIconSize, "")
                }
                catch (throwable: Throwable) {
                    logModel(throwable)
                    // Inside do-while, continue jumps to the loop condition, so a lookup that
                    // keeps throwing still stops after three attempts.
                    continue
                }
                if (imageFor != null) {
                    bitmap = imageFor
                }
                else {
                    try {
                        bitmap = iconBitmapFor(garbageSource.status, null, mapIconSize, mapIconSize, "", true)
                        mapIconStorage.setImageFor(bitmap, garbageSource.status, null, mapIconSize, mapIconSize, "")
                    }
                    catch (throwable: Throwable) {
                        // In this branch imageFor is null, so the bitmap becomes null again and
                        // the loop retries, up to three attempts in all.
                        bitmap = imageFor
                        logModel(throwable)
                    }
                }
            } while (bitmap == null && attemptCount < 3)

            // A source that still has no bitmap after three attempts is left out of the map, so
            // consumers must allow for missing ids.
            bitmap?.let {
                garbageSourcePinMap[garbageSource.id] = it
            }
        }

        // Emits a copy, so clearing the scratch map on the next call does not change the published
        // map.
        mutableGarbageSourcesIconMap.emit(garbageSourcePinMap.toMap())
    }

    override fun onCleared() {
        super.onCleared()

        // tryEmit on a MutableStateFlow always succeeds.
        mutableGarbageSourcesIconMap.tryEmit(emptyMap())
        garbageSourcePinMap.clear()
        mapIconStorage.clear()
    }

    /**
     * Removing an id that is not selected leaves the set equal, and a state flow does not re-emit
     * an equal value.
     */
    fun removeSelectedGarbageType(selectedGrabageType: Int) {
        selectedGarbageSourcesTypesIdsFlow.tryEmit(
            selectedGarbageSourcesTypesIdsFlow.value.minus(selectedGrabageType)
        )
    }

    /**
     * Adding an id that is already selected has no effect, because the set ignores duplicates.
     */
    fun addSelectedGarbageType(selectedGrabageType: Int) {
        selectedGarbageSourcesTypesIdsFlow.tryEmit(
            selectedGarbageSourcesTypesIdsFlow.value.plus(selectedGrabageType)
        )
    }

    /**
     * Uses the types loaded at the time of the call; with none loaded, selecting all gives an
     * empty set and hides every source.
     */
    fun setSelectionAllGarbageTypes(isSelected: Boolean) {
        selectedGarbageSourcesTypesIdsFlow.tryEmit(
            if (isSelected) allGarbageSourceTypes.value
                .orEmpty()
                .map { it.id }
                .toSet()
            else {
                emptySet()
            }
        )
    }

    fun refresh() {
        // Runs without waiting for the result; the caller cannot tell when the download ends or
        // whether it worked.
        viewModelScope.launch(Dispatchers.IO) {
            loadGarbageSources()
        }
    }

    /**
     * Downloads the garbage source updates and returns once they are stored; a failure is logged.
     */
    suspend fun loadGarbageSources() {
        withContext(Dispatchers.IO) {
            try {
                garbageSourceRepository.downloadGarbageSourceUpdates()
            } catch (throwable: Throwable) {
                logModel(throwable)
            }
        }
    }
}
