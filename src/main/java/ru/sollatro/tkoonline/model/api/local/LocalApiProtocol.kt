/*
 * Implements IApiProtocol entirely in process: requests are answered from LocalStaticData and
 * AuthInfoDataSource, and most calls first suspend for DEFAULT_DELAY or LONG_DELAY.
 * LocalStaticData.routes and LocalStaticData.tasks are shared mutable state. sendFactEvent changes
 * both, and getRouts, getTasks and createRoute read them, so their results depend on which fact
 * events were sent earlier. The send methods only log or echo their input and report success;
 * apart from that shared state and the auth record, they store nothing.
 */
package ru.sollatro.tkoonline.model.api.local

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.api.FactEventWithTaskId
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.connection.IConnectionModel
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.checkAppVersion
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.repository.isRouteForFreeTasks
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.utils.cutOffTime
import ru.sollatro.tkoonline.utils.ntpTodayBegin

/**
 * Each "server" response comes from static lists or from the injected auth data source, which is
 * the only injected dependency it writes to.
 */
class LocalApiProtocol(
        private val authInfoDataSource: AuthInfoDataSource,
        internetConnectionModel: InternetConnectionModel
) : IApiProtocol {

    /**
     * Only passed through to the interface; no method in this class reads it.
     */
    override val connectionModel: IConnectionModel = internetConnectionModel

    override suspend fun login(
            login: String,
            password: String,
            phoneNumber: String,
            regNumber: String,
            needCheckAppVersion: Boolean

    ): AuthInfoEntity {

        // Suspends the coroutine for 500 ms without blocking the thread.
        delay(DEFAULT_DELAY)

        // The same static entity is returned for every login, and login, password, phoneNumber and
        // regNumber are all ignored.
        val authInfo = LocalStaticData.authInfoEntity

        if (needCheckAppVersion) {
            // The version check runs before the record is stored, so anything it raises stops the
            // insertOrUpdate call.
            authInfo.checkAppVersion()
        }

        // The caller gets the object the data source returns, not the static instance itself.
        return authInfoDataSource.insertOrUpdate(authInfo)
    }

    override suspend fun logout(authInfo: AuthInfoEntity): Boolean {
        delay(DEFAULT_DELAY)
        // Stored auth records are only marked inactive, not deleted, and the result is always
        // true.
        authInfoDataSource.setAllAsNotActive()
        return true
    }

    override suspend fun sendLocation(location: LocationEntity, race: TrackRaceEntity?): Boolean {
        delay(DEFAULT_DELAY)
        // The location and race are only written to the log.
        logModel("Send location location=$location, race=$race")
        return true
    }

    override suspend fun sendBleTags(bleTagEntity: BleTagEntity): Boolean {
        delay(DEFAULT_DELAY)
        // Nothing is kept; every call reports success.
        logModel("Send BLE tags $bleTagEntity")
        return true
    }

    override suspend fun getRouts(date: Long): List<RouteEntity> {
        delay(DEFAULT_DELAY)
        // The date is ignored, so every day yields the same list, including any route that
        // sendFactEvent added.
        return LocalStaticData.routes
    }

    override suspend fun getTasks(routeEntity: RouteEntity): List<TaskEntity> {
        delay(DEFAULT_DELAY)
        // Tasks are matched by routeId against routeListId; a route with no tasks gives an empty
        // list.
        return LocalStaticData.tasks
                .filter { it.routeId == routeEntity.routeListId }
    }

    override suspend fun getTaskTypes(): List<TaskTypeEntity> {
        delay(DEFAULT_DELAY)
        return LocalStaticData.taskTypes
    }

    override suspend fun getGarbageTypes(): List<GarbageTypeEntity> {
        delay(DEFAULT_DELAY)
        return LocalStaticData.garbageTypes
    }

    override suspend fun getContainerMaterials(): List<ContainerMaterialEntity> {
        delay(DEFAULT_DELAY)
        return LocalStaticData.containerMaterials
    }

    override suspend fun getLandfills(): List<LandfillEntity> {
        delay(DEFAULT_DELAY)
        return LocalStaticData.landfills
    }

    override suspend fun getPhotoTypes(): List<PhotoTypeEntity> {
        delay(DEFAULT_DELAY)
        return LocalStaticData.photoTypes
    }

    override suspend fun getGarbageSourceTypes(): List<GarbageSourcesTypeEntity> {
        delay(DEFAULT_DELAY)
        return LocalStaticData.garbageSourceTypes
    }

    override suspend fun getGarbageSources(lastUpdateTime: Long?): List<GarbageSourceEntity> {
        delay(DEFAULT_DELAY)
        // lastUpdateTime is ignored, so the full list comes back every time.
        return LocalStaticData.garbageSources
    }

    override suspend fun getZones(lastUpdateTime: Long?): List<ZoneWithoutRouteEntity> {
        delay(DEFAULT_DELAY)
        // lastUpdateTime is ignored here too.
        return LocalStaticData.zonesWithoutRoute
    }

    override suspend fun getDispatchers(): List<DispatcherEntity> {
        delay(DEFAULT_DELAY)
        // Two fixed dispatchers are returned. The first is stamped with the current NTP time and
        // the second with the start of yesterday, which is ntpTodayBegin minus 86 400 000 ms.
        return listOf(
                DispatcherEntity(
                        105,
                        "Смирнов Павел Андреевич",
                        "+70000000001",
                        TrueTimeProvider.ntpTimeMillis(),
                ),
                DispatcherEntity(
                        95,
                        "Олег Кузнецов",
                        "+70000000002",
                        ntpTodayBegin() - TimeUnit.DAYS.toMillis(1),
                ),
        )
    }

    override suspend fun sendFactEvent(
            factEventEntity: FactEventEntity,
            containers: List<TaskContainer>,
            fieldsInt: List<TaskFieldIntEntity>,
            fieldsFloat: List<TaskFieldFloatEntity>,
            fieldsBoolean: List<TaskFieldBoolEntity>,
            fieldsString: List<TaskFieldStringEntity>,
            fieldsSelector: List<TaskFieldSelectorEntity>
    ): FactEventWithTaskId {

        // No delay is applied here. An event with a null or blank route number adds the free-task
        // route, and the !in check keeps repeated events from adding it twice.
        if (factEventEntity.routeNumber.isNullOrBlank() &&
                LocalStaticData.routeForFreeTasks !in LocalStaticData.routes) {
            LocalStaticData.routes.add(LocalStaticData.routeForFreeTasks)
        }

        // When no task id matches, indexOfFirst returns -1 and the indexing on the next line
        // throws IndexOutOfBoundsException.
        val taskIndex = LocalStaticData.tasks.indexOfFirst { it.id == factEventEntity.taskId }
        val newTask = LocalStaticData.tasks[taskIndex]
                .copy(status = factEventEntity.newStatus)
        // The task is replaced in place, so later getTasks calls return the new status.
        LocalStaticData.tasks[taskIndex] = newTask

        // The first field of the copy receives the local id as the server-side id
        return FactEventWithTaskId(
                eventFact = factEventEntity.copy(factEventEntity.id),
                taskId = newTask.id
        )
    }

    /**
     * Returns at once without any delay, and all field lists are ignored.
     */
    override suspend fun sendRouteFactEvent(
            routeFactEventEntity: RouteFactEventEntity,
            fieldsInt: List<TaskFieldIntEntity>,
            fieldsFloat: List<TaskFieldFloatEntity>,
            fieldsBoolean: List<TaskFieldBoolEntity>,
            fieldsString: List<TaskFieldStringEntity>,
            fieldsSelector: List<TaskFieldSelectorEntity>
    ): RouteFactEventEntity? {

        // The first field of the copy receives the local id as the server-side id
        return routeFactEventEntity.copy(routeFactEventEntity.id)

    }

    override suspend fun uploadPhoto(photoEntity: TaskPhotoEntity): TaskPhotoEntity {
        // Only the didSend flag changes. Everything else in the copy matches the input.
        delay(LONG_DELAY)
        return photoEntity.copy(
                didSend = true,
        )
    }

    /**
     * Each file costs one DEFAULT_DELAY, so three files take about 1.5 s; an empty list returns an
     * empty map immediately.
     */
    override suspend fun sendLogs(files: List<File>): Map<File, Boolean> {
        for (file in files) {
            delay(DEFAULT_DELAY)
        }

        // Every file is reported as sent.
        return files.associateWith { true }
    }

    override suspend fun createRoute(
            number: String,
            date: Long,
            name: String?,
    ): RouteEntity {

        // Truncates the date with cutOffTime so that routes are compared by day, not by exact
        // time.
        val dayBegin = date.cutOffTime()
        // An existing free-task route on the same day is reused, and in that case the number and
        // name arguments are ignored.
        val nearRoute = LocalStaticData.routes
                .firstOrNull { it.isRouteForFreeTasks() && it.date.cutOffTime() == dayBegin }

        return nearRoute ?: RouteEntity(
                number,
                LocalStaticData.routes.maxOf { it.routeListId } + 1,
                name,
                null,
                null,
                0,
                0,
                0,
                0.0,
                dayBegin,
                emptyList<TaskTypeField>(),
                emptyList<Int>(),
                emptyList<TaskTypeField>(),
                emptyList<Int>(),
            )
    }

    companion object {
        /**
         * Both values are milliseconds passed to delay. The longer one is used only by
         * uploadPhoto.
         */
        private const val DEFAULT_DELAY = 500L
        private const val LONG_DELAY = 1000L
    }

}
