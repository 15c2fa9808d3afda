package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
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
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.authHeader
import ru.sollatro.tkoonline.model.local.ITaskStatus
import ru.sollatro.tkoonline.model.local.SelectedRoute
import ru.sollatro.tkoonline.model.local.WithoutSelectedRoute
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
        startAutoSending()
    }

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
            val selectedRoute = selectedRouteRepository.selectedRouteFlow.value as? SelectedRoute
            val routeNumber = selectedRoute?.routeEntity?.routeNumber
            val photos = taskPhotoRepository.getPhotoForTask(taskId)
            val lastPhoto = photos.maxByOrNull { it.taskPhotoEntity.creationTime }
            // The event is dated and signed with the newest photo's time and auth header, so it
            // matches the moment the photos were taken. With no photos it falls back to the
            // current session header and NTP time. The infix "to" binds tighter than "?:", so the
            // fallback is the whole pair.
            val (header, creationTime) = lastPhoto?.run {
                taskPhotoEntity.authHeader to taskPhotoEntity.creationTime
            }
                    ?: authInfo.authHeader to TrueTimeProvider.ntpTimeMillis()
            val factEvent = FactEventEntity(
                    date = creationTime,
                    taskId = taskId,
                    latitude = location.latitude,
                    longitude = location.longitude,
                    eventType = taskTypeId,
                    routeNumber = routeNumber,
                    clearedStatus = newStatus.statusId,
                    authHeader = header,
                    canEditContainers = canEditContainers,
                    needScanQR = needScanQR,
                    clearedByContainerCount = clearedStatus,
                    containerGarbageTypes = containers,
                    landfillId = landfillId,
                    pressedTags = if (photos.isEmpty()) emptySet() else scannedBleTags,
                    sessionId = garbageSourceId,
                    zoneId = zoneId?.toString()
            )
            val localId = factEventDao.insert(factEvent)
            // The generated local id must be on the entity before it is sent. The field and photo
            // rows below are linked to this same id.
            factEvent.id = localId
            // A null taskId means the event is not tied to a task. Field values not yet attached
            // to any task are bound to this event instead.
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

            // The photo id is copied back onto each copy after copy(), so update() rewrites the
            // existing photo rows and does not add new ones.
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

            // This runs on the IO dispatcher, after the send attempt, whether or not the send
            // succeeded.
            onComplete()
        }
    }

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
            // Unlike task events, route events are always dated with the current NTP time, even
            // when photos exist.
            val factEvent = RouteFactEventEntity(
                    routeEventType = eventType,
                    date = TrueTimeProvider.ntpTimeMillis(),
                    routeId = routeId,
                    latitude = latitude,
                    longitude = longitude,
                    authHeader = authInfo.authHeader
            )
            val localId = routeFactEventDao.insert(factEvent)
            factEvent.id = localId
            boolRouteFieldDao.updateFields(routeId, localId)
            intRouteFieldDao.updateFields(routeId, localId)
            floatRouteFieldDao.updateFields(routeId, localId)
            stringRouteFieldDao.updateFields(routeId, localId)
            selectorRouteFieldDao.updateFields(routeId, localId)
            // The same id restore as for task photos, so the existing rows are updated.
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

    private var sendingJob: Job? = null


    // ticker() waits one full period before its first tick by default. Automatic sending therefore
    // starts 5 minutes after creation, then repeats every 5 minutes while the ViewModel is alive.
    private fun startAutoSending() {
        viewModelScope.launch(Dispatchers.IO) {
            // The unsent-photo count is computed at once, so it is correct before the first tick.
            photosToLoadDataSource.updateNotLoadedPhotos()
            ticker(
                    delayMillis = TimeUnit.MINUTES.toMillis(5)
            ).consumeEach { sendAllEvents() }
        }
    }

    fun sendAllEvents() {
        // Only one send batch runs at a time. A call during a running batch cancels it and starts
        // again from the current local events, so nothing is sent by two batches at once.
        sendingJob?.cancel()
        sendingJob = viewModelScope.launch(Dispatchers.IO) {
            factEventDao.getAllLocalEvents().forEach { factEvent ->
                sendFactEvent(factEvent)
            }
            routeFactEventDao.getAllLocalEvents().forEach { factEvent ->
                sendFactEvent(factEvent)
            }
            // Photos are uploaded only after all task and route events in the same batch.
            sendPhotos(photosToLoadDataSource.getNotLoadedPhotos())
        }
    }

    private suspend fun sendFactEvent(factEvent: FactEventEntity) {
        catchApiError {
            apiProtocol.factEventAction(factEvent, scope = this)
        }
    }

    private suspend fun sendFactEvent(factEvent: RouteFactEventEntity) {
        catchApiError {
            apiProtocol.routeFactEventAction(factEvent, this)
        }
    }

    private suspend fun updateRoutes() {
        // refresh routes if there is no selected route entity
        val route = selectedRouteRepository.selectedRouteFlow.value
        if (route == null || route is WithoutSelectedRoute && route.routeEntity == null)
            routeRepository.refresh()
    }

    private suspend fun updatePhotos(localId: Long, serverId: Long?, taskId: Long?) {
        taskPhotoDao
                .getPhotosForEvent(localId)
                .map {
                    it.copy(
                            taskId = taskId,
                            serverFactEventId = serverId
                    )
                }
                .let { fieldDao.update(it) }
    }

    private suspend fun updatePhotos(localId: Long, serverId: Long?, routeId: Int?) {
        taskPhotoDao
                .getPhotosForEvent(localId)
                .map {
                    it.copy(
                            routeId = routeId,
                            serverFactEventId = serverId
                    )
                }
                .let { fieldDao.update(it) }
    }


    private suspend fun sendPhotos(photos: List<TaskPhotoEntity>) {
        // An empty list returns early but still recounts, as the existing note requires.
        if (photos.isEmpty()) {
            // пересчет неотправленных фоток должен быть и при пустом списке
            photosToLoadDataSource.updateNotLoadedPhotos()
            return
        }
        photos.forEach { photo ->
            catchApiError {
                val updatedPhoto = apiProtocol.uploadPhoto(photo)
                // The uploaded photo returned by the API replaces the local row.
                fieldDao.update(updatedPhoto)
            }
        }
        // The count is recomputed once after the whole batch, including photos whose upload
        // failed.
        photosToLoadDataSource.updateNotLoadedPhotos()
    }

}
