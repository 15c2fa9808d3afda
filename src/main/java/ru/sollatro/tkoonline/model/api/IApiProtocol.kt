package ru.sollatro.tkoonline.model.api

import java.io.File

import ru.sollatro.tkoonline.model.connection.IConnectionModel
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

/**
 * Server calls. ApiModule binds this to one shared RealApiProtocol instance.
 */
interface IApiProtocol {

    /**
     * The return type is non-null, so a failed login cannot be reported as null.
     */
    suspend fun login(
        login: String,
        password: String,
        phoneNumber: String,
        regNumber: String,
        needCheckAppVersion: Boolean
    ): AuthInfoEntity

    /**
     * Every list getter returns the server's items as they come, none of them null.
     */
    suspend fun getDispatchers(): List<DispatcherEntity>
    suspend fun getContainerMaterials(): List<ContainerMaterialEntity>
    suspend fun getTaskTypes(): List<TaskTypeEntity>
    suspend fun getRouts(date: Long): List<RouteEntity>
    suspend fun getTasks(routeEntity: RouteEntity): List<TaskEntity>
    suspend fun getPhotoTypes(): List<PhotoTypeEntity>
    suspend fun getGarbageTypes(): List<GarbageTypeEntity>
    suspend fun getGarbageSourceTypes(): List<GarbageSourcesTypeEntity>
    /**
     * lastUpdateTime may be null here and in getGarbageSources, unlike the date in getRouts.
     */
    suspend fun getZones(lastUpdateTime: Long?): List<ZoneWithoutRouteEntity>
    suspend fun getLandfills(): List<LandfillEntity>
    suspend fun getGarbageSources(lastUpdateTime: Long?): List<GarbageSourceEntity>
    /**
     * containers may be null as a whole, while the field lists themselves are required but may
     * hold null items.
     */
    suspend fun sendFactEvent(
        factEventEntity: FactEventEntity,
        containers: List<TaskContainer>,
        fieldsInt: List<TaskFieldIntEntity>,
        fieldsFloat: List<TaskFieldFloatEntity>,
        fieldsBoolean: List<TaskFieldBoolEntity>,
        fieldsString: List<TaskFieldStringEntity>,
        fieldsSelector: List<TaskFieldSelectorEntity>
    ): FactEventWithTaskId
    /**
     * Takes the same field lists as sendFactEvent but no containers; the result may be null.
     */
    suspend fun sendRouteFactEvent(
        routeFactEventEntity: RouteFactEventEntity,
        fieldsInt: List<TaskFieldIntEntity>,
        fieldsFloat: List<TaskFieldFloatEntity>,
        fieldsBoolean: List<TaskFieldBoolEntity>,
        fieldsString: List<TaskFieldStringEntity>,
        fieldsSelector: List<TaskFieldSelectorEntity>
    ): RouteFactEventEntity?
    suspend fun uploadPhoto(photoEntity: TaskPhotoEntity): TaskPhotoEntity?
    suspend fun sendLocation(location: LocationEntity, race: TrackRaceEntity?): Boolean
    /**
     * sendBleTags, sendLocation and logout report their outcome only as a Boolean.
     */
    suspend fun sendBleTags(bleTagEntity: BleTagEntity): Boolean
    suspend fun logout(authInfo: AuthInfoEntity): Boolean
    /**
     * number and name may be null; date is required.
     */
    suspend fun createRoute(number: String, date: Long, name: String): RouteEntity?
    suspend fun sendLogs(files: List<File>): Map<File, Boolean>
    /**
     * This is not a suspend function, so it can be called outside a coroutine.
     */
    val connectionModel: IConnectionModel
}
