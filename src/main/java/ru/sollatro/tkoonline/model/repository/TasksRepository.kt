/*
 * Keeps the tasks of the currently selected route. The route entity is collected from
 * SelectedRouteRepository into an observable property. Each assignment cancels the previous load
 * job and starts a new one, which calls refresh and first loads local tasks if the previous route
 * was null. Tasks are also refreshed on every task-type emission, because each LocalTask carries
 * its matched type. The ValueRepository overrides read routeEntity at call time and return empty
 * or do nothing when no route is set.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.FactEventDao
import ru.sollatro.tkoonline.model.db.room.dao.TaskDao
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.SelectedRoute
import ru.sollatro.tkoonline.model.local.WithoutSelectedRoute

@Singleton
class TasksRepository @Inject constructor(
    private val selectedRouteRepository: SelectedRouteRepository,
    private val factEventDao: FactEventDao,
    private val taskDao: TaskDao,
    private val api: IApiProtocol,
    private val taskTypesRepository: TaskTypesRepository
) : ValueRepository<LocalTask>() {

    private var job: Job? = null

    private fun setJob(newValue: Job?) {
        // Setting the same job again is ignored; otherwise the previous job is cancelled before it
        // is replaced, so only one tracked load runs at a time.
        if (newValue == job) return
        job?.cancel()
        job = newValue
    }

    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // On the first route the local tasks are loaded before refreshing
    private var routeEntity: RouteEntity? by Delegates.observable(null) { _, old, new ->
        job?.cancel()
        // Delegates.observable runs on every assignment, even one with an equal or null value. For
        // example, a reset to null still launches refresh, and then downloadValues returns an
        // empty list.
        setJob(
            scope.launch {
                if (old == null)
                    loadLocal()
                refresh()
            }
        )
    }


    init {
        scope.launch {
            selectedRouteRepository.selectedRouteFlow
                .collect { selected ->
                    routeEntity = when (selected) {
                        is SelectedRoute -> selected.routeEntity
                        is WithoutSelectedRoute -> selected.routeEntity
                        else -> null
                    }
                }
        }
        scope.launch {
            taskTypesRepository.valuesFlow
                .collect {
                    // Runs on the current value at start and on each later emission; these
                    // refreshes are not tracked by setJob, so a route change does not cancel them.
                    refresh()
                }
        }
    }


    override suspend fun downloadValues(): List<LocalTask> {
        val routeEntity = routeEntity ?: return emptyList()
        val tasks = api.getTasks(routeEntity)
        return tasks.toLocalTask()
    }

    override suspend fun storeValues(values: List<LocalTask>) {
        val routeEntity = routeEntity ?: return
        // Only this route's rows are replaced; tasks stored for other routes stay.
        taskDao.deleteRoute(routeEntity.routeListId)
        taskDao.insert(values.map { it.taskEntity })
    }

    override suspend fun getLocalValue(): List<LocalTask> {
        val routeEntity = routeEntity
        return if (routeEntity == null) emptyList()
        else taskDao.getForRoute(routeEntity.routeListId).toLocalTask()
    }

    private suspend fun List<TaskEntity>.toLocalTask(): List<LocalTask> {
        // A snapshot of the task types; if they are not loaded yet, every task gets a null type.
        val taskTypes = taskTypesRepository.valuesFlow.value
        return map { task ->
            val factEvents = factEventDao.getEventsForTask(task.id)
            val taskType = taskTypes?.firstOrNull { it.id == task.taskTypeId }
            task.toLocalTask(factEvents, taskType)
        }
    }

    // Fact events created before expireTime are deleted.
    suspend fun deleteOldEvents(expireTime: Long) = factEventDao.deleteOldEvents(expireTime)
}

fun TaskEntity.toLocalTask(factEventEntities: List<FactEventEntity>, taskTypeEntity: TaskTypeEntity?) =
    LocalTask(this, factEventEntities, taskTypeEntity)
