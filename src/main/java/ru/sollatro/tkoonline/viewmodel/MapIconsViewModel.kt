/*
 * Keeps a map from task id to map pin bitmap up to date, rebuilding pins whenever either the task
 * list or the task type list changes. Two IO coroutines each collect one repository flow and read
 * the other flow's current value, so pins are built only once both are non-null. createIcons
 * matches each task to its type and reuses a cached pin from MapIconStorage or loads the icon by
 * URL and renders a new one. It then publishes a snapshot of all pins gathered so far, and
 * onCleared empties the published map and both caches.
 */
package ru.sollatro.tkoonline.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.BitmapLoaderByUrl
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.IMarkerStatus
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository
import ru.sollatro.tkoonline.model.repository.TasksRepository
import ru.sollatro.tkoonline.ui.icon.MapIconStorage
import ru.sollatro.tkoonline.ui.icon.iconBitmapFor

class MapIconsViewModel @Inject constructor(
    private val bitmapLoaderByUrl: BitmapLoaderByUrl,
    tasksRepository: TasksRepository,
    taskTypesRepository: TaskTypesRepository,
    private val mapIconSize: Int,
) : ViewModel() {

    private val mutableTaskIconMap = MutableStateFlow<Map<Long, Bitmap>>(emptyMap())
    /**
     * Pins collect here across calls and are only cleared in onCleared; both collectors may run
     * createIcons at once on IO threads, which is why a concurrent map is used.
     */
    private val taskPinMap = ConcurrentHashMap<Long, Bitmap>()
    private val storage = MapIconStorage()

    val taskIconMap: StateFlow<Map<Long, Bitmap>>
        get() = mutableTaskIconMap.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            taskTypesRepository.valuesFlow.collect { taskTypes ->
                tasksRepository.valuesFlow.value?.let { tasks -> taskTypes?.let { createIcons(tasks, it) } }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            tasksRepository.valuesFlow.collect { tasks ->
                taskTypesRepository.valuesFlow.value?.let { taskTypes -> tasks?.let { createIcons(it, taskTypes) } }
            }
        }
    }

    private suspend fun createIcons(tasks: List<LocalTask>, taskTypes: List<TaskTypeEntity>) {
        tasks.forEach {
            // When no type id matches, iconUrl is null, and iconBitmapFor still renders a pin from
            // the status with a null icon.
            val taskType = taskTypes.firstOrNull { type -> type.id == it.taskTypeId }
            val iconUrl = taskType?.iconUrl
            var attempt = 0
            var backImage: Bitmap? = null

            // Takes the pin from the cache or builds it from the loaded icon, with a limited number of tries
            do {
                // Allows three tries; if all three throw, the loop ends and any earlier pin for
                // this task stays in taskPinMap.
                attempt++
                try {
                    backImage = storage.getImageFor(it.status as IMarkerStatus, iconUrl, mapIconSize, mapIconSize, "")
                    if (backImage == null) {
                        val icon = iconUrl?.let { url ->
                            bitmapLoaderByUrl.loadIcon(url, mapIconSize, mapIconSize)
                        }

                        val image = iconBitmapFor(it.status as IMarkerStatus, icon, mapIconSize, mapIconSize, "")

                        storage.setImageFor(
                            image = image,
                            status = it.status as IMarkerStatus,
                            iconUrl = iconUrl,
                            width = mapIconSize,
                            height = mapIconSize,
                            text = ""
                        )
                        backImage = image
                    }
                } catch (t: Throwable) {
                    // Logging instead of rethrowing lets the loop go on to the remaining tasks.
                    logModel(t)
                }
            } while (backImage == null && attempt < 3)

            backImage?.let { front ->
                taskPinMap[it.id] = front
            }
        }

        // Publishes a copy, so later writes to the concurrent map do not change a value collectors
        // already hold.
        mutableTaskIconMap.emit(taskPinMap.toMap())
    }

    override fun onCleared() {
        super.onCleared()
        mutableTaskIconMap.tryEmit(emptyMap())
        taskPinMap.clear()
        storage.clear()
    }
}
