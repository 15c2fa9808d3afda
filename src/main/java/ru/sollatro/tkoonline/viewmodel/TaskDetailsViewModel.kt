/*
 * Holds the state of the task-details screen for one selected task. setTask publishes the task at
 * once, then on the IO dispatcher clears scanned BLE tags, points the container-codes model at the
 * task, builds its field models and replaces the all-containers model. The field models are kept
 * in three state flows: all of them, those required for success and those required for fail.
 * Change, required-field, formula and button flows are derived from these. storeChanges and
 * removeChanges act on whichever field models were built last.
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.TaskContainerCodesModel
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldModelFactory
import ru.sollatro.tkoonline.model.repository.ContainerMaterialsRepository
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository
import ru.sollatro.tkoonline.model.repository.taskfield.task.TaskTaskFieldRepositoryFactory
import ru.sollatro.tkoonline.utils.FieldFormulaResult

/**
 * The Compose list state and all flows live as long as the view model, so they survive screen
 * recreation.
 */
class TaskDetailsViewModel @Inject constructor(
    internal val authInfoState: StateFlow<AuthInfoEntity?>,
    private val garbageTypesRepository: GarbageTypesRepository,
    private val containerMaterialsRepository: ContainerMaterialsRepository,
    internal val photoRepository: TaskPhotoRepository,
    private val photoTypesRepository: PhotoTypesRepository,
    taskFieldRepositoryFactory: TaskTaskFieldRepositoryFactory,
    private val taskContainerCodesModel: TaskContainerCodesModel,
    bleTagRepository: BleTagRepository
) : ViewModel() {

    init {
        // The view model passes itself, and the collection runs in viewModelScope, so it stops
        // when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            collectTagDetections(bleTagRepository, this@TaskDetailsViewModel)
        }
    }

    /**
     * Builds a field model for each field definition of a task type.
     */
    private val taskFieldFactory = TaskFieldModelFactory(taskFieldRepositoryFactory)

    private val mutableTaskFlow = MutableStateFlow<LocalTask?>(null)
    /**
     * Replaced rather than reset, so a newly opened task starts from a fresh scroll position.
     */
    var lazyListTaskDetailsState by mutableStateOf(LazyListState())
    private val _scannedBleTagsFlow = MutableStateFlow(setOf<String>())
    /**
     * Holds a model built with no task until setTask supplies one.
     */
    private val _taskAllContainersFlow = MutableStateFlow(TaskAllContainersModel(null))

    private val _modelsFlow = MutableStateFlow<List<ITaskFieldModel>>(listOf())
    /**
     * Subsets of the same model instances held in _modelsFlow, chosen by the type's
     * required-to-success and required-to-fail field ids.
     */
    private val _modelsForSuccessFlow = MutableStateFlow<Collection<ITaskFieldModel>>(listOf())
    private val _modelsForFailFlow = MutableStateFlow<Collection<ITaskFieldModel>>(listOf())

    @OptIn(ExperimentalCoroutinesApi::class)
    private val hasFieldChangesFlow: Flow<Boolean>
        get() = fieldModelsFlow.flatMapLatest { list ->
            if (list.isEmpty()) {
                // combine over an empty list would never emit, so an explicit false keeps
                // hasChangesFlow able to produce a value.
                flowOf(false)
            } else {
                // One changed field is enough to make the result true.
                combine(list.map { it.hasChangeFlow }) { values ->
                    values.any { it == true }
                }
            }
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    private val hasContainerChangesFlow: Flow<Boolean> by lazy {
        // flatMapLatest drops the previous task's container model and follows only the current
        // one's change flow.
        taskAllContainersFlow.flatMapLatest { model ->
            model.hasChangesFlow
        }
    }

    val hasChangesFlow: Flow<Boolean> by lazy {
        // combine emits only after both sources have emitted once, then on every change of either.
        combine(hasFieldChangesFlow, hasContainerChangesFlow) { fieldsEdited, containersEdited ->
            fieldsEdited || containersEdited
        }
    }

    /**
     * Buttons need a task. A task not yet terminated always shows them; a terminated one shows
     * them only after an edit.
     */
    val showButtonsFlow: Flow<Boolean> by lazy {
        // With no task selected the result is false and isButtonsVisible is not called.
        combine(taskFlow, hasChangesFlow) { task, hasChanges ->
            task != null && isButtonsVisible(task, hasChanges)
        }
    }

    suspend fun storeChanges() {
        // Only field models are stored here; the scanned tag set and the containers model are left
        // as they are.
        _modelsFlow.value.forEach {
            it.store()
        }
    }

    suspend fun removeChanges() {
        _modelsFlow.value.forEach {
            it.reset()
        }
        // Besides resetting the fields, clears every BLE tag scanned for the task.
        _scannedBleTagsFlow.emit(emptySet())
    }

    internal suspend fun addBleTag(bleTagId: String) {
        // update applies the change atomically, and because the value is a set, a tag scanned
        // twice is kept once.
        _scannedBleTagsFlow.update { it + bleTagId }
    }

    val taskFlow: StateFlow<LocalTask?>
        get() = mutableTaskFlow.asStateFlow()

    val photoTypesFlow: StateFlow<List<PhotoTypeEntity>?>
        get() = photoTypesRepository.valuesFlow

    val scannedBleTagsFlow: StateFlow<Set<String>>
        get() = _scannedBleTagsFlow.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val photosFlow: Flow<List<LocalPhoto>>
        get() = mutableTaskFlow.flatMapLatest { localTask ->
            if (localTask == null) {
                flowOf(listOf<LocalPhoto>())
            } else {
                // A cold flow, so the task's photos are emitted anew for each collector and again
                // whenever the task changes.
                flow { emitTaskPhotos(this@TaskDetailsViewModel, localTask) }
            }
        }

    val qrCodesMapFlow: Flow<Map<String, List<ContainerQREntity>>>
        get() = TaskDetailsGroupedFlow(taskContainerCodesModel.codesFlow)

    val availableGarbageTypesFlow: Flow<List<GarbageTypeEntity>>
        get() = garbageTypesRepository.valuesFlow.combine(authInfoState) { garbageTypes, authInfo ->
            if (garbageTypes == null || authInfo == null) emptyList()
            else garbageTypes.filter { garbageType ->
                authInfo.allowedGarbageTypeIds.contains(garbageType.id)
            }
        }

    val availableContainerMaterialsFlow: StateFlow<List<ContainerMaterialEntity>?>
        get() = containerMaterialsRepository.valuesFlow

    val taskAllContainersFlow: StateFlow<TaskAllContainersModel>
        get() = _taskAllContainersFlow.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val modelsComputableFieldsFlow: Flow<List<FieldFormulaResult>>
        get() = _modelsFlow.flatMapLatest { fields ->
            computeFieldsValues(fields).transform { result ->
                if (result.isSuccess) emit(result.getOrNull()!!) else println("throwable: ${result.exceptionOrNull()}")
            }
        }

    val fieldModelsFlow: StateFlow<List<ITaskFieldModel>>
        get() = _modelsFlow.asStateFlow()

    private suspend fun updateTaskFieldModels(taskId: Long, taskType: TaskTypeEntity?) {
        // With a null task type the map is null and all three model flows are set to empty lists;
        // photo types not yet loaded count as an empty list.
        val map =
            taskType?.fields?.associateWith { taskFieldFactory.getModel(taskId, it, photoTypesRepository.valuesFlow.value ?: listOf()) }
        // Entries are ordered by the priority comparator and then reduced to their models, so the
        // screen shows fields in that order.
        val models = map?.entries?.sortedWith(TaskDetailsFieldPriorityComparator())?.map { it.value }
        _modelsFlow.emit(models ?: listOf())
        // The non-null assertion holds because map is non-null only when taskType is non-null.
        _modelsForSuccessFlow.emit(map?.filter { taskType!!.requiredToSuccessFields.contains(it.key.id) }?.values ?: listOf())
        _modelsForFailFlow.emit(map?.filter { taskType!!.requiredToFailFields.contains(it.key.id) }?.values ?: listOf())
    }

    fun setTask(task: LocalTask) {
        lazyListTaskDetailsState = LazyListState()
        val taskType = task.taskTypeEntity
        // tryEmit on a MutableStateFlow always succeeds, so taskFlow changes at once while the
        // field models still belong to the previous task until the launched coroutine updates
        // them.
        mutableTaskFlow.tryEmit(task)
        viewModelScope.launch(Dispatchers.IO) {
            _scannedBleTagsFlow.emit(emptySet())
            taskContainerCodesModel.setTaskId(task.id)
            updateTaskFieldModels(task.id, taskType)
            // The containers model is replaced last, after the field models for the same task are
            // ready.
            _taskAllContainersFlow.emit(TaskAllContainersModel(task))
        }
    }

    /**
     * A click on a task in the list or on the map opens it.
     */
    fun processClickTask(
        tasks: List<LocalTask>,
        task: LocalTask,
        location: Location?,
        authInfo: AuthInfoEntity?,
        onFreeTasksAreDenied: (LocalTask) -> Unit,
    ) {
        setTask(task)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val completeRequiredFields: Flow<List<RequiredTaskField>>
        get() = _modelsForSuccessFlow.flatMapLatest { models ->
            if (models.isEmpty()) {
                // An empty list is emitted explicitly because combine over no flows would never
                // emit.
                flowOf(listOf())
            } else {
                // Each entry pairs the field name with whether it has a value, and a new list is
                // emitted whenever any one of them changes.
                combine(models.map { model ->
                    model.hasValueFlow.map { isFilled -> RequiredTaskField(model.name, isFilled) }
                }) { it.toList() }
            }
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    val cancelRequiredFields: Flow<List<RequiredTaskField>>
        get() = _modelsForFailFlow.flatMapLatest { models ->
            if (models.isEmpty()) {
                flowOf(listOf())
            } else {
                // Same construction as completeRequiredFields, over the fields required for fail.
                combine(models.map { model ->
                    model.hasValueFlow.map { isFilled -> RequiredTaskField(model.name, isFilled) }
                }) { it.toList() }
            }
        }

    /**
     * The values of the formula fields, or the failure that stopped their computation.
     */
    private fun computeFieldsValues(fields: List<ITaskFieldModel>): Flow<Result<List<FieldFormulaResult>>> =
        flow<List<FieldFormulaResult>> { emitComputableFields(this@TaskDetailsViewModel, fields) }
            .map { Result.success(it) }
            .catch { emit(Result.failure(it)) }
}
