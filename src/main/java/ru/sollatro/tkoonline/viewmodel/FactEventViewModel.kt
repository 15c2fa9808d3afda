/*
 * Records task status changes and route start/end events as local database rows, then pushes them
 * to the server together with their field values and photos. changeTaskStatus and
 * saveRouteFieldsStatus insert an event, bind the pending field rows and photos to its local id
 * and try to send it at once. A five-minute ticker started in init calls sendAllEvents to pass
 * again over the events that getAllLocalEvents returns. Each send writes back the serverId,
 * relinks photos to server ids and uploads photos not yet sent. sendingJob is the one piece of
 * shared state: each pass cancels and waits for the previous one. merge pairs scanned QR codes
 * with containers group by group.
 */
package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.api.FactEventWithTaskId
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.api.local.RouteEventType
import ru.sollatro.tkoonline.model.datasource.PhotosToLoadDataSource
import ru.sollatro.tkoonline.model.db.room.dao.ContainerQRDao
import ru.sollatro.tkoonline.model.db.room.dao.FactEventDao
import ru.sollatro.tkoonline.model.db.room.dao.RouteFactEventDao
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.authHeader
import ru.sollatro.tkoonline.model.local.ITaskStatus
import ru.sollatro.tkoonline.model.local.SelectedRoute
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.WithoutSelectedRoute
import ru.sollatro.tkoonline.model.local.containerGroupId
import ru.sollatro.tkoonline.model.local.group
import ru.sollatro.tkoonline.model.preferences.UserPreferences
import ru.sollatro.tkoonline.model.repository.RouteRepository
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository
import ru.sollatro.tkoonline.model.repository.TasksRepository
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.utils.catchApiError

class FactEventViewModel
@Inject constructor(
        private val apiProtocol: IApiProtocol,
        private val factEventDao: FactEventDao,
        private val routeFactEventDao: RouteFactEventDao,
        private val fieldDao: FieldDao,
        private val selectedRouteRepository: SelectedRouteRepository,
        private val routeRepository: RouteRepository,
        private val taskPhotoDao: TaskPhotoDao,
        private val taskPhotoRepository: TaskPhotoRepository,
        private val tasksRepository: TasksRepository,
        private val photosToLoadDataSource: PhotosToLoadDataSource,
        private val boolTaskFieldDao: BoolTaskFieldDao,
        private val intTaskFieldDao: IntTaskFieldDao,
        private val floatTaskFieldDao: FloatTaskFieldDao,
        private val stringTaskFieldDao: StringTaskFieldDao,
        private val selectorTaskFieldDao: SelectorTaskFieldDao,
        private val boolRouteFieldDao: BoolRouteFieldDao,
        private val intRouteFieldDao: IntRouteFieldDao,
        private val floatRouteFieldDao: FloatRouteFieldDao,
        private val stringRouteFieldDao: StringRouteFieldDao,
        private val selectorRouteFieldDao: SelectorRouteFieldDao,
        private val qrDao: ContainerQRDao
) : ViewModel() {

    init {
        // Starting the ticker here means periodic sending runs for the view model's whole life and
        // stops when viewModelScope is cancelled.
        startAutoSending()
    }

    // taskId may be null for a free task; that choice decides whether field rows are bound by
    // event id or by task id, both here and later in sendFactEvent.
    fun changeTaskStatus(
            newStatus: ITaskStatus,
            taskId: Long?,
            taskTypeId: Int,
            location: Location,
            canEditContainers: Boolean,
            needScanQR: Boolean,
            containers: List<TaskContainer>,
            authInfo: AuthInfoEntity,
            clearedStatus: Int,
            landfillId: Long? = null,
            garbageSourceId: Long? = null,
            scannedBleTags: Set<String>,
            zoneId: Long? = null,
            onComplete: suspend () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The safe cast gives null for any selection state other than SelectedRoute, such as
            // WithoutSelectedRoute, so routeNumber is then null.
            val selectedRoute = selectedRouteRepository.selectedRouteFlow.value as? SelectedRoute
            val routeNumber = selectedRoute?.routeEntity?.routeNumber
            val photos = taskPhotoRepository.getPhotoForTask(taskId)
            // The event takes its time and auth header from the newest photo for the task: with
            // photos created at 1000 and 3000 it gets time 3000 and that photo's header. With no
            // photos the elvis branch uses the current auth header and NTP time, since infix to
            // binds tighter than ?:.
            val lastPhoto = photos.maxByOrNull { it.taskPhotoEntity.creationTime }
            val (header, creationTime) = lastPhoto?.run {
                taskPhotoEntity.authHeader to taskPhotoEntity.creationTime
            }
                    ?: authInfo.authHeader to TrueTimeProvider.ntpTimeMillis()
            val factEvent = FactEventEntity(
                    serverId = null,
                    time = creationTime,
                    taskId = taskId,
                    latitude = location.latitude,
                    longitude = location.longitude,
                    taskTypeId = taskTypeId,
                    routeNumber = routeNumber,
                    driverId = null,
                    notes = null,
                    newStatus = newStatus.statusId,
                    authHeader = header,
                    canEditContainers = canEditContainers,
                    needScanQR = needScanQR,
                    clearedStatus = clearedStatus,
                    containers = containers,
                    landfillId = landfillId,
                    scannedBleTags = if (photos.isEmpty()) emptySet() else scannedBleTags,
                    garbageSourceId = garbageSourceId,
                    zoneId = zoneId?.toString()
            )
            // insert returns the new row id; storing it on factEvent lets the sendFactEvent call
            // below find the fields and photos bound to this id.
            val localId = factEventDao.insert(factEvent)
            factEvent.id = localId
            // A free task binds its field rows to the new event id with updateFreeFields; a task
            // with an id binds them with updateFields(taskId, localId). sendFactEvent reads them
            // back along the same split: by event id for free tasks, by task id otherwise.
            if (taskId == null) {
                boolTaskFieldDao.updateFreeFields(localId)
                intTaskFieldDao.updateFreeFields(localId)
                floatTaskFieldDao.updateFreeFields(localId)
                stringTaskFieldDao.updateFreeFields(localId)
                selectorTaskFieldDao.updateFreeFields(localId)
            } else {
                boolTaskFieldDao.updateFields(taskId, localId)
                intTaskFieldDao.updateFields(taskId, localId)
                floatTaskFieldDao.updateFields(taskId, localId)
                stringTaskFieldDao.updateFields(taskId, localId)
                selectorTaskFieldDao.updateFields(taskId, localId)
            }

            // Each photo of the task is pointed at the new event. The id is set again after copy
            // so the update hits the same photo row, because a data-class copy only carries
            // primary-constructor properties.
            val photosUpdated = photos.map {
                it.taskPhotoEntity
                        .copy(factEventId = localId)
                        .apply { id = it.taskPhotoEntity.id }
            }
            // Photos must be linked before sendFactEvent runs, because it finds the photos to
            // upload through getPhotosForEvent on this local id.
            taskPhotoRepository.update(photosUpdated)
            // post updates
            photosToLoadDataSource.updateNotLoadedPhotos()
            tasksRepository.loadLocal()
            // onComplete runs only after this send attempt returns, so the caller waits for the
            // network round trip, not just for the local save.
            sendFactEvent(factEvent)

            onComplete()
        }
    }

    // Route field rows are always bound by routeId here; latitude and longitude may be null and
    // are stored as given.
    fun saveRouteFieldsStatus(
            routeId: Int,
            eventType: RouteEventType,
            latitude: Double?,
            longitude: Double?,
            authInfo: AuthInfoEntity,
            onComplete: suspend () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val photos = taskPhotoRepository.getPhotoForRoute(routeId, eventType)
            val factEvent = RouteFactEventEntity(
                    serverId = null,
                    eventType = eventType,
                    time = TrueTimeProvider.ntpTimeMillis(),
                    routeListId = routeId,
                    latitude = latitude,
                    longitude = longitude,
                    authHeader = authInfo.authHeader
            )
            // As in changeTaskStatus, the row id is put back on the entity so the send and photo
            // lookups use it.
            val localId = routeFactEventDao.insert(factEvent)
            factEvent.id = localId
            boolRouteFieldDao.updateFields(routeId, localId)
            intRouteFieldDao.updateFields(routeId, localId)
            floatRouteFieldDao.updateFields(routeId, localId)
            stringRouteFieldDao.updateFields(routeId, localId)
            selectorRouteFieldDao.updateFields(routeId, localId)
            // A started route opens on its tasks from now on.
            if (eventType == RouteEventType.StartRoute)
                selectedRouteRepository.selectedRouteState(UserPreferences.SELECTED_ROUTE_STATE_TASKS)
            // The photos collected for this route and event type are re-pointed at the new event
            // before sending, for the same reason as in changeTaskStatus.
            val photosUpdated = photos.map {
                it.taskPhotoEntity
                        .copy(factEventId = localId)
                        .apply { id = it.taskPhotoEntity.id }
            }
            taskPhotoRepository.update(photosUpdated)
            // post updates
            photosToLoadDataSource.updateNotLoadedPhotos()
            tasksRepository.loadLocal()
            sendFactEvent(factEvent)

            onComplete()
        }
    }

    // The most recent sending pass; it is read and replaced only inside the synchronized
    // sendAllEvents.
    private var sendingJob: Job? = null


    private fun startAutoSending() {
        viewModelScope.launch(Dispatchers.IO) {
            // Recounts unsent photos once at startup, before the first tick.
            photosToLoadDataSource.updateNotLoadedPhotos()
            // ticker's initialDelayMillis defaults to delayMillis, so the first pass comes five
            // minutes after creation, then one every five minutes. consumeEach keeps this
            // coroutine alive until the scope is cancelled.
            ticker(
                    delayMillis = TimeUnit.MINUTES.toMillis(5)
            ).consumeEach { sendAllEvents() }
        }
    }

    // @Synchronized makes reading and replacing sendingJob one step across threads. The new job
    // cancels the previous pass and waits for it before sending, so a later call takes over from
    // an earlier one. Task events go first, then route events, then every photo still counted as
    // not loaded.
    @Synchronized
    fun sendAllEvents() {
        val previousJob = sendingJob
        sendingJob = viewModelScope.launch(Dispatchers.IO) {
            previousJob?.cancelAndJoin()
            factEventDao.getAllLocalEvents().forEach { factEvent ->
                sendFactEvent(factEvent)
            }
            routeFactEventDao.getAllLocalEvents().forEach { factEvent ->
                sendFactEvent(factEvent)
            }
            sendPhotos(photosToLoadDataSource.getNotLoadedPhotos())
        }
    }

    // The whole body is wrapped in catchApiError. An event that already has a serverId skips the
    // upload and goes straight to its photos.
    private suspend fun sendFactEvent(factEvent: FactEventEntity) {
        catchApiError {
        val newFactEvent = if (factEvent.serverId == null) {
            val taskId = factEvent.taskId
            // A free task has no task id to look up by, so its QR rows come from getForFreeTask.
            val qr = if (taskId != null) qrDao.getForTask(taskId) else qrDao.getForFreeTask()
            // When scanning is required, scanned codes fill the container ids through merge.
            // Otherwise every containerId is cleared, so no container id is sent.
            val containers = if (factEvent.needScanQR) {
                factEvent.containers.merge(qr)
            } else {
                factEvent.containers.map { it.copy(containerId = null) }
            }
            val result: FactEventWithTaskId

            // Free-task fields are read by event id and deleted once the server call returns. If
            // sendFactEvent throws, the deletes are skipped and the rows stay for the next pass.
            // Task-bound fields are read by task id and kept.
            if (taskId == null) {
                val factEventId = factEvent.id
                val intFields = intTaskFieldDao.getFieldForEvent(factEventId)
                val floatFields = floatTaskFieldDao.getFieldForEvent(factEventId)
                val boolFields = boolTaskFieldDao.getFieldForEvent(factEventId)
                val stringFields = stringTaskFieldDao.getFieldForEvent(factEventId)
                val selectorFields = selectorTaskFieldDao.getFieldForEvent(factEventId)

                logSendingFactEvent(
                    factEvent,
                    containers,
                    intFields,
                    floatFields,
                    boolFields,
                    stringFields,
                    selectorFields
                )

                result = apiProtocol.sendFactEvent(
                    factEvent,
                    containers = containers,
                    fieldsInt = intFields,
                    fieldsFloat = floatFields,
                    fieldsBoolean = boolFields,
                    fieldsString = stringFields,
                    fieldsSelector = selectorFields
                )

                intTaskFieldDao.deleteFreeFields(factEventId)
                floatTaskFieldDao.deleteFreeFields(factEventId)
                boolTaskFieldDao.deleteFreeFields(factEventId)
                stringTaskFieldDao.deleteFreeFields(factEventId)
                selectorTaskFieldDao.deleteFreeFields(factEventId)
            } else {
                val intFields = intTaskFieldDao.getFieldForTask(taskId)
                val floatFields = floatTaskFieldDao.getFieldForTask(taskId)
                val boolFields = boolTaskFieldDao.getFieldForTask(taskId)
                val stringFields = stringTaskFieldDao.getFieldForTask(taskId)
                val selectorFields = selectorTaskFieldDao.getFieldForTask(taskId)

                logSendingFactEvent(
                    factEvent,
                    containers,
                    intFields,
                    floatFields,
                    boolFields,
                    stringFields,
                    selectorFields
                )

                result = apiProtocol.sendFactEvent(
                    factEvent,
                    containers = containers,
                    fieldsInt = intFields,
                    fieldsFloat = floatFields,
                    fieldsBoolean = boolFields,
                    fieldsString = stringFields,
                    fieldsSelector = selectorFields
                )
            }
            logDidSendFactEvent()

            // The server answer supplies the task id and the event's serverId; a free task can get
            // its task id here.
            val newTaskId = result.taskId
            val newServerId = result.eventFact.serverId
            val newFactEvent = factEvent.copy(serverId = newServerId)
            // Saving the serverId marks the event as sent, so later passes take the else branch
            // and only retry its photos.
            factEventDao.update(newFactEvent)

            // Kotlin picks the task overload because newTaskId is a Long?; photos get the server
            // task id and event id.
            updatePhotos(newFactEvent.id, newServerId, newTaskId)

            // обновление QR
            for (code in qr) {
                // Each QR row used for this event is rewritten with the returned task id, so
                // getForTask later finds it under that id.
                qrDao.upsert(code.copy(taskId = newTaskId))
            }

            updateRoutes()

            newFactEvent
        } else {
            factEvent
        }

        // Photos are looked up for both newly sent and already-sent events, so uploads that failed
        // on an earlier pass are tried again here.
        val photos = taskPhotoDao.getPhotosForEvent(newFactEvent.id)
        val unsentPhotos = photos.filterNot { it.didSend }
        sendPhotos(unsentPhotos)
        }
    }

    // Same flow for route events: send once while serverId is null, save the result, relink
    // photos, then upload unsent photos.
    private suspend fun sendFactEvent(routeFactEvent: RouteFactEventEntity) {
        catchApiError {
        // если не отправлено, то отправить
        var factEvent = routeFactEvent
        if (factEvent.serverId == null) {
            val sendResult: RouteFactEventEntity?
            val routeListId = factEvent.routeListId
            val eventId = factEvent.id
            // The event type picks which set of route fields, start or end, is read from the route
            // field DAOs.
            val types = when (factEvent.eventType) {
                RouteEventType.StartRoute -> EntityFieldType.RouteStartField
                RouteEventType.EntRoute -> EntityFieldType.RouteEndField
            }
            // если есть маршрутный лист, отправить поля маршрутного листа
            if (routeListId != null) {
                // With a route list id, fields are read by route list and field type and are not
                // deleted after sending.
                val intPram = intRouteFieldDao.getFieldForTask(routeListId, types)
                val floatPram = floatRouteFieldDao.getFieldForTask(routeListId, types)
                val boolPram = boolRouteFieldDao.getFieldForTask(routeListId, types)
                val stringPram = stringRouteFieldDao.getFieldForTask(routeListId, types)
                val selectorPram = selectorRouteFieldDao.getFieldForTask(routeListId, types)
                logSendingFactEvent(
                    routeFactEvent = factEvent,
                    fieldsInt = intPram,
                    fieldsFloat = floatPram,
                    fieldsBoolean = boolPram,
                    fieldsString = stringPram,
                    fieldsSelector = selectorPram
                )
                sendResult = apiProtocol.sendRouteFactEvent(
                    routeFactEventEntity = factEvent,
                    fieldsInt = intPram,
                    fieldsFloat = floatPram,
                    fieldsBoolean = boolPram,
                    fieldsString = stringPram,
                    fieldsSelector = selectorPram
                )
            } else {
                // отправить поля, привязанные к самому событию
                val intParams = intRouteFieldDao.getFieldForEvent(eventId)
                val floatParams = floatRouteFieldDao.getFieldForEvent(eventId)
                val boolParams = boolRouteFieldDao.getFieldForEvent(eventId)
                val stringParams = stringRouteFieldDao.getFieldForEvent(eventId)
                val selectorParams = selectorRouteFieldDao.getFieldForEvent(eventId)
                logSendingFactEvent(
                    routeFactEvent = factEvent,
                    fieldsInt = intParams,
                    fieldsFloat = floatParams,
                    fieldsBoolean = boolParams,
                    fieldsString = stringParams,
                    fieldsSelector = selectorParams
                )
                val result = apiProtocol.sendRouteFactEvent(
                    routeFactEventEntity = factEvent,
                    fieldsInt = intParams,
                    fieldsFloat = floatParams,
                    fieldsBoolean = boolParams,
                    fieldsString = stringParams,
                    fieldsSelector = selectorParams
                )
                // remove the free fields of the sent event
                intTaskFieldDao.deleteFreeFields(eventId)
                floatTaskFieldDao.deleteFreeFields(eventId)
                boolTaskFieldDao.deleteFreeFields(eventId)
                stringTaskFieldDao.deleteFreeFields(eventId)
                selectorTaskFieldDao.deleteFreeFields(eventId)
                sendResult = result
            }
            logDidSendFactEvent()
            // sendResult is nullable. If it is null, serverId stays null and the event is sent
            // again on the next pass.
            val sentRouteId = sendResult?.routeListId
            val sentEventId = sendResult?.serverId
            // mark send event
            factEvent = factEvent.copy(serverId = sentEventId)
            routeFactEventDao.update(factEvent)
            // sentRouteId is an Int?, so the route overload of updatePhotos runs and sets routeId
            // rather than taskId.
            updatePhotos(factEvent.id, sentEventId, sentRouteId)
            updateRoutes()
        }

        val photos = taskPhotoDao.getPhotosForEvent(factEvent.id)
        val photosForSend = photos.filter { !it.didSend }
        sendPhotos(photos = photosForSend)
        }
    }

    // Refreshes routes only when no route is chosen at all, or when the state is
    // WithoutSelectedRoute with no route entity; && binds tighter than ||.
    private suspend fun updateRoutes() {
        // refresh routes if there is no selected route entity
        val route = selectedRouteRepository.selectedRouteFlow.value
        if (route == null || route is WithoutSelectedRoute && route.routeEntity == null)
            routeRepository.refresh()
    }

    // Both overloads rewrite the photos bound to a local event id with the server event id and are
    // saved through fieldDao. This one sets taskId.
    private suspend fun updatePhotos(localId: Long, serverId: Long?, taskId: Long?) {
        taskPhotoDao
                .getPhotosForEvent(localId)
                .map {
                    it.copy(
                            taskId = taskId,
                            serverEventId = serverId
                    )
                }
                .let { fieldDao.update(it) }
    }

    // The route overload differs from the task one only in setting routeId instead of taskId.
    private suspend fun updatePhotos(localId: Long, serverId: Long?, routeId: Int?) {
        taskPhotoDao
                .getPhotosForEvent(localId)
                .map {
                    it.copy(
                            routeId = routeId,
                            serverEventId = serverId
                    )
                }
                .let { fieldDao.update(it) }
    }


    // On an empty list the unsent-photo count is still recomputed before returning, so callers
    // always leave it current.
    private suspend fun sendPhotos(photos: List<TaskPhotoEntity>) {
        if (photos.isEmpty()) {
            // пересчет неотправленных фоток должен быть и при пустом списке
            photosToLoadDataSource.updateNotLoadedPhotos()
            return
        }
        // Each upload has its own catchApiError, so errors are handled per photo. A null result
        // from uploadPhoto leaves the stored photo as it was.
        photos.forEach { photo ->
            catchApiError {
                val updatedPhoto = apiProtocol.uploadPhoto(photo)
                updatedPhoto?.let { fieldDao.update(it) }
            }
        }
        photosToLoadDataSource.updateNotLoadedPhotos()
    }

}

/**
 * Объединяет [TaskContainer] и [ContainerQREntity]: внутри каждой группы [TaskContainerGroup] к [TaskContainer]
 * применяется набор [ContainerQREntity] в порядке, в котором они привязаны.
 * Если число [ContainerQREntity] меньше числа [TaskContainer] внутри [TaskContainerGroup], тогда применяется столько
 * [ContainerQREntity], сколько их вообще имеется. А для оставшихся [TaskContainer] идентификаторы становятся пустыми.
 * */
internal fun List<TaskContainer>.merge(qrCodes: List<ContainerQREntity>): List<TaskContainer> {
    // Output follows the order of group(). For example, a group with three containers and two QR
    // codes yields ids from code 1 and code 2, then null. A group with no codes gets null for
    // every container.
    val groups = group()
    // Codes are bucketed by containerGroupId and keep their list order inside each bucket, which
    // sets which code goes to which container.
    val qrCodesMap = qrCodes.groupBy { it.containerGroupId }
    return buildList {
        groups.forEach { group ->
            val qrCodesInGroup = qrCodesMap[group.containerGroupId]
            group.containers.forEachIndexed { index, taskContainer ->
                add(taskContainer.copy(containerId = qrCodesInGroup?.getOrNull(index)?.containerId))
            }
        }
    }
}

/**
 * Writes one network log entry listing the task event, its containers and every field list, one
 * per line.
 */
internal fun logSendingFactEvent(
    factEvent: FactEventEntity,
    containers: List<TaskContainer>,
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>,
) {
    logNetwork(
        "task fact sending with" +
                "\n\tevent:$factEvent" +
                "\n\tcontainers:$containers" +
                "\n\tfieldsInt:$fieldsInt" +
                "\n\tfieldsFloat:$fieldsFloat" +
                "\n\tfieldsBoolean:$fieldsBoolean" +
                "\n\tfieldsString:$fieldsString" +
                "\n\tfieldsSelector:$fieldsSelector"
    )
}

/**
 * Route counterpart of the task log; it has no container list.
 */
internal fun logSendingFactEvent(
    routeFactEvent: RouteFactEventEntity,
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>,
) {
    logNetwork(
        "route fact sending with" +
                "\n\tevent:$routeFactEvent" +
                "\n\tfieldsInt:$fieldsInt" +
                "\n\tfieldsFloat:$fieldsFloat" +
                "\n\tfieldsBoolean:$fieldsBoolean" +
                "\n\tfieldsString:$fieldsString" +
                "\n\tfieldsSelector:$fieldsSelector"
    )
}

/**
 * Logged after each successful server call, before the local rows are updated.
 */
internal fun logDidSendFactEvent() {
    logNetwork("fact did send")
}
