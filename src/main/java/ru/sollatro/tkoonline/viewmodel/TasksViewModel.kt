/*
 * Keeps the route's task list sorted for display. Two collectors trigger a re-sort: one when the
 * repository's tasks change, and one when a location arrives more than ten seconds after the last
 * one used. Each re-sort orders the tasks by priority into orderedTasks, decides whether the sort
 * panel is shown, and passes the list to sortTasks. sortTasks cancels any running sort job and
 * launches a new one. Only a job that is still active publishes sortType and sortedTasks, under a
 * lock on the view model, and setSortType re-sorts orderedTasks with the current location.
 */
package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.NotVisitedTaskStatus
import ru.sollatro.tkoonline.model.local.WaitingTaskStatus
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository
import ru.sollatro.tkoonline.model.repository.TasksRepository
import ru.sollatro.tkoonline.utils.TrueTimeProvider

@HiltViewModel
class TasksViewModel @Inject constructor(
    private val tasksRepository: TasksRepository,
    taskTypesRepository: TaskTypesRepository,
    private val locationProvider: YandexLocationProvider
) : ViewModel() {

    /**
     * The one sort in flight; it is replaced under the view-model lock in sortTasks, so a newer
     * sort cancels an older one.
     */
    private var sortJob: Job? = null

    /**
     * Location used by the last location-triggered re-sort; while it is null, every location
     * passes the filter below.
     */
    private var lastSortLocation: Location? = null

    val inProgress = tasksRepository.inProgressFlow

    val error = tasksRepository.errorFlow

    /**
     * Builds an id-to-type map for lookups; a null list gives an empty map, and mapLatest drops a
     * map still being built when a newer list arrives.
     */
    val taskTypes = taskTypesRepository.valuesFlow.mapLatest {
        mutableMapOf<Int, TaskTypeEntity>().apply {
            it?.forEach { taskType -> put(taskType.id, taskType) }
        }.toMap()
    }

    private val mutableSortedTasks = MutableStateFlow<List<LocalTask>>(emptyList())

    private val mutableSortType = MutableStateFlow<TaskSortType>(TaskSortType.ByPriority)

    private val mutableShowSortPanel = MutableStateFlow<Boolean>(false)

    /**
     * Priority-ordered copy of the latest repository tasks, kept so setSortType can re-sort
     * without waiting for the repository.
     */
    private var orderedTasks = emptyList<LocalTask>()

    val location = locationProvider.locationsFlow

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Re-sort only when there is no known location yet or the new one is more than 10 seconds newer
            locationProvider.locationsFlow.filter {
                // Example: the last sort used a fix at 1000 ms, so a fix at 11500 ms passes (10500
                // > 10000), but one at 11000 ms is skipped; a null fix is timed by the NTP clock.
                lastSortLocation?.let { location ->
                    (it?.time ?: TrueTimeProvider.ntpTimeMillis()) - location.time > TimeUnit.SECONDS.toMillis(10)
                } ?: true
            }.collect {
                lastSortLocation = it
                sortCoreTasks(tasksRepository.valuesFlow.value, it)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            tasksRepository.valuesFlow.collect {
                // Uses the provider's current location, not lastSortLocation, so a task change
                // also picks up a fix the time filter skipped.
                sortCoreTasks(it, location.value)
            }
        }
    }

    val sortedTasks: StateFlow<List<LocalTask>>
        get() = mutableSortedTasks.asStateFlow()

    val sortType: StateFlow<TaskSortType>
        get() = mutableSortType.asStateFlow()


    val showSortPanel: StateFlow<Boolean>
        get() = mutableShowSortPanel.asStateFlow()

    /**
     * The published sort type changes only when the job finishes, so a quick second call cancels
     * the first and its type never appears.
     */
    fun setSortType(newSortType: TaskSortType) {
        sortTasks(orderedTasks, location.value, newSortType)
    }

    /**
     * The tasks as the list shows them now.
     */
    val tasks: List<LocalTask>
        get() = sortedTasks.value

    /**
     * Downloads the route's tasks and returns once they are stored.
     */
    suspend fun loadMissingDataAndWait() {
        // Suspends the caller until the repository refresh returns.
        withContext(Dispatchers.IO) {
            tasksRepository.refresh()
        }
    }

    fun refresh() {
        with(viewModelScope) {
            // Does not wait for the refresh; its progress and failures reach the UI through
            // inProgress and error.
            launch(Dispatchers.IO) {
                tasksRepository.refresh()
            }
        }
    }

    private fun stopSort() {
        sortJob?.cancel()
        sortJob = null
    }

    private suspend fun sortCoreTasks(unsortedTasks: List<LocalTask>?, location: Location?) {
        // Null input gives an empty list, and tasks without a priority go last.
        orderedTasks = unsortedTasks?.sortedWith(compareBy(sortByPriority())) ?: emptyList()

        // Example: if every priority is null or 0, the panel is hidden; an empty list still shows
        // it.
        val sortPanel = orderedTasks.isEmpty() || orderedTasks.any { (it.priority ?: 0) > 0 }
        mutableShowSortPanel.emit(sortPanel)
        // A hidden panel cannot sort by priority, so the type switches to distance before sortType
        // is read below.
        if (mutableSortType.value == TaskSortType.ByPriority && !sortPanel) {
            mutableSortType.emit(TaskSortType.ByDistance)
        }

        sortTasks(orderedTasks, location, sortType.value)
    }

    private fun sortTasks(sortedTasks: List<LocalTask>?, location: Location?, sortType: TaskSortType) {
        // The lock makes cancelling and replacing sortJob atomic with respect to the publishing
        // block of an older job.
        synchronized(this) {
            stopSort()
            sortJob = viewModelScope.launch(Dispatchers.IO) {
                val sorted = sortType.sort(sortedTasks.orEmpty(), location)
                synchronized(this@TasksViewModel) {
                    // A job cancelled by a newer sortTasks after finishing its sort is inactive
                    // here, so its stale result is dropped.
                    if (isActive) {
                        mutableSortType.value = sortType
                        mutableSortedTasks.value = sorted
                    }
                }
            }
        }
    }
}

/**
 * Key 0 within 40 m, otherwise Int.MAX_VALUE; the distance is truncated first, so 39.9 m gives 0
 * and 40.5 m does not. With no location, every task gets the second key.
 */
internal fun upNearTasks(location: Location?): (LocalTask) -> Comparable<*> {
    //Поднимаем заявки рядом на верх
    return {
        val radiusForNearTasks = 40
        val distance = location?.distanceTo(it.location)?.toInt() ?: Int.MAX_VALUE
        if(distance < radiusForNearTasks) {
            0
        } else {
            Int.MAX_VALUE
        }
    }
}

internal fun sortByDistance(location: Location?): (LocalTask) -> Comparable<*> {
    return {
        // Whole metres; with no location all keys are equal, so the next comparator decides the
        // order.
        location?.distanceTo(it.location)?.toInt() ?: Int.MAX_VALUE
    }
}

internal fun downCompleteTasks(): (LocalTask) -> Comparable<*> {
    //Опускаем завершенные заявки вниз
    return {
        // Waiting and not-visited tasks get 0 and every other status gets 1, so the other statuses
        // sink below them.
        if (it.statusId == WaitingTaskStatus.statusId || it.statusId == NotVisitedTaskStatus.statusId) {
            0
        } else {
            1
        }
    }
}

internal fun sortByPriority(): (LocalTask) -> Comparable<*> {
    return {
        // Lower numbers come first, and a missing priority sorts last.
        it.priority ?: Int.MAX_VALUE
    }
}
