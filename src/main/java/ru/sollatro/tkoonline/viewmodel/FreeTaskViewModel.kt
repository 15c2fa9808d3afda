/*
 * Holds the editing state of a task that has no task id: its task type, selected zone, landfill
 * and garbage source, field models, containers and scanned BLE tags, all kept in state flows for
 * the UI. setTaskType resets the selections at once, then on the IO dispatcher rebuilds the field
 * models from the type's fields and splits off the ones required for success and for failure.
 * Derived flows such as canCompleteSuccess, hasChangesFlow and modelsComputableFieldsFlow are
 * rebuilt with flatMapLatest whenever those lists change. The zone flows combine the repository's
 * zones, the search query and the device location. updateStatus stores the field edits and then
 * passes the collected state to FactEventViewModel.changeTaskStatus.
 */
package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.TaskContainerCodesModel
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.local.IClearedStatus
import ru.sollatro.tkoonline.model.local.ITaskStatus
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory
import ru.sollatro.tkoonline.model.preferences.UserPreferences
import ru.sollatro.tkoonline.model.repository.ContainerMaterialsRepository
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository
import ru.sollatro.tkoonline.model.repository.LandfillsRepository
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository
import ru.sollatro.tkoonline.model.repository.ZonesWithoutRouteRepository
import ru.sollatro.tkoonline.model.repository.taskfield.free.FreeTaskFieldRepositoryFactory

/**
 * The DAOs are used only to build the field repository factory, bleTagRepository only in init, and
 * locationProvider only in the zone distance flow.
 */
class FreeTaskViewModel @Inject constructor(
    internal val authInfoState: StateFlow<AuthInfoEntity?>,
    private val garbageTypesRepository: GarbageTypesRepository,
    private val containerMaterialsRepository: ContainerMaterialsRepository,
    private val landfillsRepository: LandfillsRepository,
    private val photoTypesRepository: PhotoTypesRepository,
    internal val taskPhotoRepository: TaskPhotoRepository,
    internal val zonesWithoutRouteRepository: ZonesWithoutRouteRepository,
    taskPhotoDao: TaskPhotoDao,
    boolTaskFieldDao: BoolTaskFieldDao,
    intTaskFieldDao: IntTaskFieldDao,
    floatTaskFieldDao: FloatTaskFieldDao,
    stringTaskFieldDao: StringTaskFieldDao,
    selectorTaskFieldDao: SelectorTaskFieldDao,
    fieldDao: FieldDao,
    private val taskContainerCodesModel: TaskContainerCodesModel,
    bleTagRepository: BleTagRepository,
    locationProvider: YandexLocationProvider,
    internal val userPreferences: UserPreferences
) : ViewModel() {

    init {
        // Runs on the IO dispatcher for as long as viewModelScope lives and is cancelled when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            collectTagDetections(bleTagRepository, this@FreeTaskViewModel)
        }
    }

    /**
     * setTaskType replaces this with a fresh LazyListState, so the details list starts at the top
     * for each newly set task type.
     */
    var lazyListTaskDetailsState by mutableStateOf(LazyListState())

    private val _selectedLandfillIdFlow = MutableStateFlow<Long?>(null)
    val selectedLandfillIdFlow = _selectedLandfillIdFlow.asStateFlow()

    private val _selectedGarbageSourceIdFlow = MutableStateFlow<Long?>(null)
    val selectedGarbageSourceIdFlow = _selectedGarbageSourceIdFlow.asStateFlow()

    private val taskFreeFieldRepositoryFactory =
        FreeTaskFieldRepositoryFactory(
            taskPhotoDao,
            fieldDao,
            boolTaskFieldDao,
            intTaskFieldDao,
            floatTaskFieldDao,
            stringTaskFieldDao,
            selectorTaskFieldDao
        )
    /**
     * updateTaskFieldModels asks this factory for models under task id 0L, because these tasks
     * have no real id.
     */
    private val taskFieldFactory = TaskFieldModelFactory(taskFreeFieldRepositoryFactory)

    /**
     * Written only by setTaskType. getTaskTypeById and taskTypeFlow read it.
     */
    private val mutableTaskType = MutableStateFlow<TaskTypeEntity?>(null)

    private val _zoneSearchQueryFlow = MutableStateFlow("")
    val zoneSearchQuery = _zoneSearchQueryFlow.asStateFlow()

    /**
     * combine emits only after each of the three sources has emitted once, then again on any
     * change. A null zone list is treated as empty. The text filter runs on IO and the distance
     * calculation on Default. The flow is cold, so each collector runs its own combine.
     */
    val filteredZonesWithDistanceFlow = combine(
        zonesWithoutRouteRepository.valuesFlow,
        zoneSearchQuery,
        locationProvider.locationsFlow
    ) { zones, searchQuery, location ->
        val filteredZones = withContext(Dispatchers.IO) { filterZonesBySearchQuery(searchQuery, zones.orEmpty()) }
        withContext(Dispatchers.Default) { zonesWithDistance(location, filteredZones, this@FreeTaskViewModel) }
    }

    private val _selectedZoneIdFlow = MutableStateFlow<Long?>(null)
    fun setSelectedZoneId(selectedZoneId: Long?) {
        _selectedZoneIdFlow.update { selectedZoneId }
    }

    /**
     * Started eagerly so that its value can be read synchronously in updateStatus even when no UI
     * is collecting. It is null until the helper flow emits.
     */
    val selectedZoneFlow = FreeTaskViewModelZoneDistanceFlow(_selectedZoneIdFlow, this@FreeTaskViewModel)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun setZoneSearchQuery(searchQuery: String) {
        _zoneSearchQueryFlow.update { searchQuery }
    }

    /**
     * Declared suspend, but emit on a MutableStateFlow returns without suspending.
     */
    suspend fun setSelectedLandfillId(selectedLandfillId: Long) {
        _selectedLandfillIdFlow.emit(selectedLandfillId)
    }

    /**
     * Starts with a model for a null task id. setTaskType swaps in a new instance, which makes
     * hasContainerChangesFlow switch to the new container groups.
     */
    private val _taskAllContainersFlow = MutableStateFlow(TaskAllContainersModel(null))
    private val _scannedBleTagsFlow = MutableStateFlow<Set<String>>(emptySet())
    private val _fieldModelsFlow = MutableStateFlow<List<ITaskFieldModel>>(emptyList())
    private val _fieldModelsForSuccessFlow = MutableStateFlow<Collection<ITaskFieldModel>>(emptyList())
    private val _fieldModelsForFailFlow = MutableStateFlow<Collection<ITaskFieldModel>>(emptyList())

    val photoTypesFlow
        get() = photoTypesRepository.valuesFlow

    val taskTypeFlow
        get() = mutableTaskType.asStateFlow()

    /**
     * This is a getter, so each read builds a new combined flow. Collectors should keep the
     * instance they read, not re-read it on every recomposition.
     */
    val availableGarbageTypesFlow
        get() = garbageTypesRepository.valuesFlow.combine(authInfoState) { garbageTypes, authInfo ->
            filterAvailableGarbageTypes(garbageTypes, authInfo)
        }

    val availableContainerMaterialsFlow
        get() = containerMaterialsRepository.valuesFlow

    val availableLandfillsFlow
        get() = landfillsRepository.valuesFlow

    val qrCodesMapFlow
        get() = SpecialMapFlow(taskContainerCodesModel.codesFlow)

    val taskAllContainersFlow
        get() = _taskAllContainersFlow.asStateFlow()

    val scannedBleTagsFlow
        get() = _scannedBleTagsFlow.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val modelsComputableFieldsFlow
        get() = _fieldModelsFlow.flatMapLatest { flow { emitComputableFields(it, this@FreeTaskViewModel) } }

    val fieldModelsFlow
        get() = _fieldModelsFlow.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val photosFlow
        get() = taskTypeFlow.flatMapLatest { flow { it?.let { taskType -> emitUnbindPhotos(taskType, this@FreeTaskViewModel) } } }

    @OptIn(ExperimentalCoroutinesApi::class)
    val canCompleteSuccess
        get() = _fieldModelsForSuccessFlow.flatMapLatest { flow { canCompleteSuccessFlow(this, it.toList()) } }

    @OptIn(ExperimentalCoroutinesApi::class)
    val canCompleteFail
        get() = _fieldModelsForFailFlow.flatMapLatest { flow { canCompleteFailFlow(this, it.toList()) } }

    @OptIn(ExperimentalCoroutinesApi::class)
    private val hasFieldChangesFlow
        get() = fieldModelsFlow.flatMapLatest { flow { hasFieldChangesFlow(this, it) } }

    @OptIn(ExperimentalCoroutinesApi::class)
    private val hasContainerChangesFlow
        get() = taskAllContainersFlow.flatMapLatest { it.containerGroupsFlow }
            .mapLatest { hasContainerChanges(it) }

    /**
     * Emits nothing until both the field and the container change flows have emitted at least
     * once.
     */
    val hasChangesFlow
        get() = combine(hasFieldChangesFlow, hasContainerChangesFlow) { fields, containers ->
            hasChanges(fields, containers)
        }

    /**
     * Persists each current field model in order. Scanned tags, containers and selections are left
     * as they are.
     */
    suspend fun storeChanges() {
        _fieldModelsFlow.value.forEach { it.store() }
    }

    /**
     * Resets the fields and clears the scanned tags. The zone, landfill and garbage source
     * selections stay set.
     */
    suspend fun removeChanges() {
        _fieldModelsFlow.value.forEach { it.reset() }
        _scannedBleTagsFlow.emit(emptySet())
    }

    /**
     * The task type set by setTaskType when its id matches, else null.
     */
    fun getTaskTypeById(taskTypeId: Int): TaskTypeEntity? = mutableTaskType.value?.takeIf { it.id == taskTypeId }

    /**
     * Stores the changes and sends the free task's fact event, as ChangeStatusAction does. Without
     * auth info or a task type nothing is stored or sent.
     */
    suspend fun updateStatus(
        clearedStatus: IClearedStatus,
        factEventViewModel: FactEventViewModel,
        status: ITaskStatus,
        eventLocation: Location,
        authInfo: AuthInfoEntity?,
        taskType: TaskTypeEntity?,
        containers: List<TaskContainer>,
        selectedGarbageSourceId: Long?,
    ) {
        val auth = authInfo ?: return
        val type = taskType ?: return
        // The fields are stored before the event is built, so the stored values exist when
        // changeTaskStatus runs. The landfill, scanned tags and zone come from the current flow
        // values, while the garbage source comes from the parameter.
        storeChanges()
        factEventViewModel.changeTaskStatus(
            newStatus = status,
            taskId = null,
            taskTypeId = type.id,
            location = eventLocation,
            canEditContainers = true,
            needScanQR = type.needQrScan,
            containers = containers,
            authInfo = auth,
            clearedStatus = clearedStatus.clearedStatus,
            landfillId = selectedLandfillIdFlow.value,
            garbageSourceId = selectedGarbageSourceId,
            scannedBleTags = scannedBleTagsFlow.value,
            zoneId = selectedZoneFlow.value?.zoneEntity?.id,
            onComplete = {},
        )
    }

    /**
     * A set union, so scanning the same tag id twice leaves the set unchanged.
     */
    internal suspend fun addBleTag(bleTagId: String) { _scannedBleTagsFlow.update { it + bleTagId } }

    private suspend fun updateTaskFieldModels(taskType: TaskTypeEntity?) {
        // Maps each field entity to its model. Photo types are read from the repository's current
        // value for each field, and a null value becomes an empty list. Without a task type, all
        // three lists become empty.
        val taskFieldModels = taskType?.fields?.associateWith { field ->
            val photoTypesEntity = (photoTypesRepository.valuesFlow.value ?: emptyList())
            taskFieldFactory.getModel(0L, field, photoTypesEntity)
        }
        // Orders the models by field id, so fields with ids 5 and 2 give the list [model 2, model
        // 5].
        _fieldModelsFlow.emit(taskFieldModels?.map { it }?.sortedBy { it.key.id }?.map { it.value } ?: emptyList())

        // taskType is non-null here because taskFieldModels exists only when it is. A model whose
        // field id is in both required lists goes into both subsets, and each subset shares its
        // objects with _fieldModelsFlow.
        _fieldModelsForSuccessFlow.emit(taskFieldModels
            ?.filter { it.key.id in taskType!!.requiredToSuccessFields }?.values ?: emptyList()
        )
        _fieldModelsForFailFlow.emit(taskFieldModels
            ?.filter { it.key.id in taskType!!.requiredToFailFields }?.values ?: emptyList()
        )
    }

    /**
     * The selection resets run synchronously, and tryEmit on a MutableStateFlow always succeeds.
     * Until the launched block finishes, fieldModelsFlow still holds the previous type's models.
     */
    fun setTaskType(taskType: TaskTypeEntity, garbageSourceId: Long?, zoneId: Long?) {
        lazyListTaskDetailsState = LazyListState()
        _selectedGarbageSourceIdFlow.tryEmit(garbageSourceId)
        _selectedZoneIdFlow.tryEmit(zoneId)
        _selectedLandfillIdFlow.tryEmit(null)
        mutableTaskType.tryEmit(taskType)
        viewModelScope.launch(Dispatchers.IO) {
            updateTaskFieldModels(taskType)
            // The code model is set to a null task id before the containers model is replaced, so
            // the new TaskAllContainersModel starts against the cleared ids.
            taskContainerCodesModel.setTaskId(null)
            _taskAllContainersFlow.emit(TaskAllContainersModel(null))
        }
    }
}
