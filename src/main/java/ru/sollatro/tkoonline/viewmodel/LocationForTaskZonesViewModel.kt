/*
 * Keeps, per task id, a state flow holding the device location chosen for that task's zone.
 * Location updates are combined with the task list on the IO dispatcher, flows of vanished tasks
 * are dropped, new tasks are seeded with the current fix, and existing flows take the new fix
 * unless it lies outside the zone while the stored one is inside and still fresh. Screens read
 * these flows through getLocationsFlowForTask.
 */
package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.getTaskMaxDistance
import ru.sollatro.tkoonline.model.repository.TasksRepository

class LocationForTaskZonesViewModel @Inject constructor(
    private val tasksRepository: TasksRepository,
    private val authInfoState: StateFlow<AuthInfoEntity?>,
    locationProvider: YandexLocationProvider,
) : ViewModel() {

    companion object {
        /**
         * Fifteen minutes, 900000 ms, after which a stored in-zone fix stops being kept.
         */
        private val LOCATION_TASK_ZONE_LIFETIME_MS = TimeUnit.MINUTES.toMillis(15)
    }

    private val locationsForTasks = ConcurrentHashMap<Long, MutableStateFlow<Location?>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            locationProvider.locationsFlow
                .combine(tasksRepository.valuesFlow) { location, tasks -> location to tasks }
                .collect { (location, tasks) ->
                    tasks?.let {
                        locationsForTasks.keys.subtract(it.map { it.id }.toSet())  // Удалить задачи, которых не осталось в списке
                    }?.forEach { removeTaskId ->
                        locationsForTasks.remove(removeTaskId)
                    }

                    // A null task list removes nothing and updates nothing.
                    tasks ?: return@collect
                    tasks.forEach { task ->
                        val locationForTask = locationsForTasks.putIfAbsent(task.id, MutableStateFlow(location))
                        // A null return means the flow was just created already holding this
                        // location.
                        if (locationForTask == null) {
                            return@forEach
                        }
                        if (location.isLocationInTaskZone(task)) {
                            locationForTask.emit(location)
                        } else {
                            val oldLocation = locationForTask.value
                            // Example: the stored fix was in the zone 10 minutes ago and the new
                            // one is outside, so the stored fix stays. After 16 minutes it is
                            // replaced.
                            if (!oldLocation.isLocationInTaskZone(task) || !oldLocation.isLocationStillActual()) {
                                locationForTask.emit(location)
                            }
                        }
                    }
                }
        }
    }

    fun getLocationsFlowForTask(taskId: Long): Flow<Location?> {
        // A flow created here starts as null until the next combined emission fills it.
        return locationsForTasks.getOrPut(taskId) { MutableStateFlow(null) }
    }

    private fun Location?.isLocationInTaskZone(task: LocalTask): Boolean {
        // The task's allowed distance is derived with the account's maxDistance, which is null
        // when there is no auth info.
        val maxDistance = task.getTaskMaxDistance(authInfoState.value?.maxDistance)
        return this != null && distanceTo(task.location) <= maxDistance
    }

    private fun Location?.isLocationStillActual(): Boolean {
        // A null location is never fresh.
        return this?.time != null && time + LOCATION_TASK_ZONE_LIFETIME_MS > System.currentTimeMillis()
    }
}
