/*
 * Converts between the server's Retrofit types and the app's Room entities in both directions.
 * Incoming responses become entities for local storage: date strings are parsed with a pattern per
 * field, and missing or unparsable values get fixed defaults (0, empty string, empty list, or
 * null). Outgoing fact events, route events and photos are built from stored entities; typed field
 * rows from five separate lists are merged into one JSON map keyed by field id. Every function is
 * a stateless extension or top-level function, so calls can happen in any order. Photo requests,
 * however, can only be built once the photo carries a server event id.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit

import kotlinx.serialization.json.JsonPrimitive
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.api.local.RouteEventType
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.AuthResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.ContainerMaterialResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.CreateRouteResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.DispatcherResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.FactEventObjectRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.GarbageSourceResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.GarbageSourceTypeResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.GarbageTypeResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.LandfillResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.PhotoRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.PhotoTypeResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.RouteEventObjectRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.RoutePhotoRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.RouteResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.TaskContainerRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.TaskResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.TaskTypeFieldResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.TaskTypeResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.ZoneContainerResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.ZoneResponse
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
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
import ru.sollatro.tkoonline.model.db.room.entity.ZoneContainer
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.photoBase64
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.getTaskFieldTypeObject
import ru.sollatro.tkoonline.model.local.getTaskTypeObject
import ru.sollatro.tkoonline.model.local.isCancelStatus
import ru.sollatro.tkoonline.utils.asNewServerDateTime
import ru.sollatro.tkoonline.utils.asServerDateTime
import ru.sollatro.tkoonline.utils.parseDate
import ru.sollatro.tkoonline.utils.TrueTimeProvider

/**
 * Arguments are positional, so their order must match the AuthInfoEntity constructor exactly. If
 * expireTime does not parse with the compact pattern, Long.MAX_VALUE is stored instead. The three
 * integer flags are read differently: noKpPhoto counts only when it is exactly 1, while
 * bleTagEnable and garbageSourcesEnable count for any positive value. enableToSetManualLotion is
 * true when null or nonzero and false only for 0. The current NTP time is captured when the entity
 * is built.
 */
fun AuthResponse.asAuthInfoEntity(
    baseUrl: String,
    login: String,
    isActive: Boolean,
    telemetryUrl: String,
    phone: String,
    regNumber: String?
) = AuthInfoEntity(
    login,
    baseUrl,
    telemetryUrl,
    accessKey,
    expireTime.parseDate("yyyyMMdd'T'HHmmssZ")?.time ?: Long.MAX_VALUE,
    noKpPhoto == 1,
    queName,
    tagsQueueName,
    isActive,
    phone,
    regNumber,
    maxDistance,
    allowedTasks,
    allowedGarbageTypes,
    TrueTimeProvider.ntpTimeMillis(),
    enableToSetManualLotion?.run { this != 0 } ?: true,
    appVersionNumber,
    appDownloadUrl,
    carMass,
    bleTagEnable > 0,
    garbageSourcesEnable > 0,
    clearTokenTime
)

/**
 * The icon URL is a plain concatenation with no separator added, so serverUrl and iconUrlPrefix
 * must already join correctly. Each field response is converted through asTaskTypeField, the same
 * mapper used for route start and end fields.
 */
fun TaskTypeResponse.asTaskTypeEntity(serverUrl: String) = TaskTypeEntity(
    id,
    code,
    name,
    serverUrl + iconUrlPrefix,
    needQrScan,
    getTaskTypeObject(objectType),
    requiredToSuccessFields,
    requiredToFailFields,
    fields.map {
        it.asTaskTypeField()
    },
    canChangeContainers
)

/**
 * Builds the icon URL by the same concatenation rule as task types.
 */
fun GarbageTypeResponse.asGarbageType(serverUrl: String): GarbageTypeEntity =
    GarbageTypeEntity(
        id,
        name,
        serverUrl + iconUrlPrefix,
        allowedVolumes
    )

fun ContainerMaterialResponse.asContainerMaterial(): ContainerMaterialEntity =
    ContainerMaterialEntity(
        id = id,
        name = attributes.name,
        shortName = attributes.shortName
    )

/**
 * Lifts every value out of the nested attributes object into a flat entity; id is the only value
 * taken from the top level.
 */
fun LandfillResponse.asLandfillEntity(): LandfillEntity =
    LandfillEntity(
        id = id,
        name = attributes.name,
        holderName = attributes.holderName,
        address = attributes.address,
        comment = attributes.comment,
        startDate = attributes.startDate,
        endDate = attributes.endDate,
        latitude = attributes.latitude,
        longitude = attributes.longitude
    )

/**
 * The raw type value is turned into a typed field kind by getTaskFieldTypeObject; the other values
 * pass through unchanged.
 */
fun TaskTypeFieldResponse.asTaskTypeField() = TaskTypeField(
    id,
    getTaskFieldTypeObject(type),
    name,
    priority,
    formula,
    allowedPhotoTypes
)

/**
 * isError becomes true only for the exact value 1; any other number maps to false.
 */
fun PhotoTypeResponse.asPhotoTypeEntity(): PhotoTypeEntity = PhotoTypeEntity(
    id,
    description,
    shortName,
    isError == 1
)

fun GarbageSourceTypeResponse.asGarbageSourceTypeEntity(): GarbageSourcesTypeEntity =
    GarbageSourcesTypeEntity(
        id,
        code,
        name
    )

/**
 * Nullable text fields become empty strings and a missing gnssSearchDistance becomes 0, so the
 * entity never stores null there. The caller-supplied updatedTime is stamped on the row.
 */
fun GarbageSourceResponse.asGarbageSourceTypeEntity(updatedTime: Long): GarbageSourceEntity =
    GarbageSourceEntity(
        id,
        garbageSourceTypeId,
        activityTypeId ?: "",
        longitude,
        latitude,
        gnssSearchDistance ?: 0,
        address ?: "",
        inn ?: "",
        contacts ?: "",
        statusId,
        companyName ?: "",
        zoneId,
        updatedTime
    )

fun ZoneResponse.asZoneWithoutRouteEntity(updatedTime: Long): ZoneWithoutRouteEntity {
    // An unparsable changeDate is kept as null rather than replaced by 0, unlike route and task
    // dates. Container lists arrive nested and are flattened, e.g. [[a, b], [c]] becomes [a, b,
    // c].
    return changeDate.parseDate("yyyy-MM-dd'T'HH:mm:ssXXX").let { changeDate ->
        ZoneWithoutRouteEntity(
            id = id,
            longitude = longitude,
            latitude = latitude,
            addressName = addressName,
            timeFrom = timeFrom,
            timeTo = timeTo,
            changeDate = changeDate?.time,
            commercialType = commercialType,
            commercialTypeName = commercialTypeName,
            containers = containers.flatten().map { it.asZoneContainer() },
            factMonthlyGarbageVolume = factMonthlyGarbageVolume,
            planMonthlyGarbageVolume = planMonthlyGarbageVolume,
            standardPhotos = standardPhotos,
            updatedTime = updatedTime
        )
    }
}

fun ZoneContainerResponse.asZoneContainer(): ZoneContainer = ZoneContainer(
    volume,
    garbageType
)

/**
 * Start and end fields arrive as ids and are resolved through the fields map. Ids missing from the
 * map are dropped silently: startFields [3, 7] with only 3 in the map yields one field. An
 * unparsable date becomes 0.
 */
fun RouteResponse.asRouteEntity(fields: Map<Int, TaskTypeFieldResponse>) =
    date.parseDate("yyyy-MM-dd").let { routeDate ->
        RouteEntity(
            routeNumber,
            routeListId,
            routeTitle,
            driverName,
            driverId,
            tasksCount,
            tasksInWaitStatus,
            tasksInCompleteStatus,
            summeryValue,
            routeDate?.time ?: 0,
            startFields.mapNotNull { fields[it]?.asTaskTypeField() },
            requiredToStart,
            endFields.mapNotNull { fields[it]?.asTaskTypeField() },
            requiredToEnd
        )
    }

/**
 * A newly created route has no tasks or fields yet, so the counters are zero and the field lists
 * are empty. number and id fill the first two positions, which the RouteResponse mapper fills with
 * routeNumber and routeListId.
 */
fun CreateRouteResponse.asRouteEntity(): RouteEntity =
    RouteEntity(
        number,
        id,
        name,
        driverName = null,
        driverId = driverId,
        tasksCount = 0,
        tasksInWaitStatus = 0,
        tasksInCompleteStatus = 0,
        summeryValue = 0.0,
        date = date.parseDate("yyyy-MM-dd")?.time ?: 0,
        startFields = listOf(),
        endFields = listOf(),
        requiredToStartFields = listOf(),
        requiredToEndFields = listOf()
    )

/**
 * The time-limit patterns have no date part, so only a time of day is parsed; a failed parse
 * stores 0. A priority of 0 is stored as null, null container lists become empty lists, a missing
 * or unparsable statusChangeDate becomes 0, and isVip requires vipStatus to be exactly 1.
 */
fun TaskResponse.asTaskEntity(
    routeId: Int,
    routeNumber: String?,
    routeName: String?
): TaskEntity {
    return TaskEntity(
        id,
        routeId,
        routeName = routeName,
        routeNumber = routeNumber,
        csId = csId,
        landfillId = landfillId,
        garbageSourceId = garbageSourceId,
        photos = photos,
        address = address,
        latitude = latitude,
        longitude = longitude,
        prevLatitude = prevLatitude,
        prevLongitude = prevLongitude,
        searchDistanceMeters = searchDistanceMeters,
        comment = comment,
        timeLimitFrom = timeLimitFrom.parseDate("HH:mm:ssX")?.time ?: 0,
        timeLimitTo = timeLimitTo.parseDate("HH:mm:ssX")?.time ?: 0,
        customer = customer,
        status = status,
        taskTypeId = taskType,
        priority = priority.takeIf { it != 0 },
        containersPlan = containersPlan?.map {
            // Planned and actual containers are mapped the same way, with containerVolume renamed
            // to volume.
            TaskContainer(
                containerId = it.containerId,
                containerType = it.containerType,
                volume = it.containerVolume,
                materialId = it.materialId
            )
        } ?: emptyList(),
        containersFact = containersFact?.map {
            TaskContainer(
                containerId = it.containerId,
                containerType = it.containerType,
                volume = it.containerVolume,
                materialId = it.materialId
            )
        } ?: emptyList(),
        updatedTime = statusChangeDate?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ssXXX") }?.time
            ?: 0,
        isVip = vipStatus == 1,
        vipStatusComment = vipStatusComment
    )
}

/**
 * An unparsable lastLoginDate stays null.
 */
fun DispatcherResponse.asDispatcherEntity(): DispatcherEntity =
    DispatcherEntity(
        id = id,
        name = name,
        phone = phone,
        lastLoginDate = lastLoginDate.parseDate("yyyyMMdd'T'HHmmssZ")?.time
    )

/**
 * When the new status is a cancel status, the container list is sent empty whatever the stored
 * containers are. A null routeNumber is sent as an empty string. The literal string "null" in
 * zoneId is treated the same as a real null. Task events format time with asServerDateTime,
 * whereas route events use asNewServerDateTime.
 */
fun FactEventEntity.asFactEventObject(
    containers: List<TaskContainer>,
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>
) = FactEventObjectRequest(
    id = serverId,
    time = time.asServerDateTime(),
    taskId = taskId,
    latitude = latitude,
    longitude = longitude,
    taskTypeId = taskTypeId,
    routeNumber = routeNumber ?: "",
    driverId = driverId,
    containers = if (newStatus.isCancelStatus) emptyList() else containers.map { it.asRequest() },
    fields = getFieldsRequest(
        fieldsInt,
        fieldsFloat,
        fieldsBoolean,
        fieldsString,
        fieldsSelector
    ),
    notes = notes,
    clearedStatus = clearedStatus,
    landfillId = landfillId,
    garbageSourceId = garbageSourceId,
    scannedBleTags = scannedBleTags,
    zoneId = if (zoneId == null || zoneId == "null") null else zoneId
)

fun RouteFactEventEntity.asFactEventObject(
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>
): RouteEventObjectRequest = RouteEventObjectRequest(
    id = serverId,
    eventType = when (eventType) {
        // The server codes are 0 for start and 1 for end. Because this when is an expression over
        // the enum, adding a new RouteEventType will not compile until a code is assigned here.
        RouteEventType.StartRoute -> 0
        RouteEventType.EntRoute -> 1
    },
    routeNumber = routeListId ?: 0,
    latitude = latitude,
    longitude = longitude,
    time = time.asNewServerDateTime(),
    fields = getFieldsRequest(
        fieldsInt,
        fieldsFloat,
        fieldsBoolean,
        fieldsString,
        fieldsSelector
    )
)

/**
 * The local containerType is sent under the name garbageType.
 */
private fun TaskContainer.asRequest() = TaskContainerRequest(
    containerId = containerId,
    garbageType = containerType,
    volume = volume,
    materialId = materialId
)

/**
 * Merges the typed field rows into one map keyed by the field id as text. The first value written
 * for an id wins, and the lists are read in the order int, float, boolean, string, selector. For
 * example, an int row and a string row both for field 5, with values 3 and "x", give "5" -> 3.
 * Duplicate rows within one list also keep only the first.
 */
private fun getFieldsRequest(
    fieldsInt: List<TaskFieldIntEntity>,
    fieldsFloat: List<TaskFieldFloatEntity>,
    fieldsBoolean: List<TaskFieldBoolEntity>,
    fieldsString: List<TaskFieldStringEntity>,
    fieldsSelector: List<TaskFieldSelectorEntity>
): Map<String, JsonPrimitive> {
    val result = mutableMapOf<String, JsonPrimitive>()
    fieldsInt.forEach {
        if (result[it.fieldId.toString()] == null) {
            result[it.fieldId.toString()] = JsonPrimitive(it.value)
        }
    }
    fieldsFloat.forEach {
        if (result[it.fieldId.toString()] == null) {
            // Floats are sent as JSON strings, so 2.5 goes out as "2.5" and not as a number.
            val floatValue = it.value.toString()
            result[it.fieldId.toString()] = JsonPrimitive(floatValue)
        }
    }
    fieldsBoolean.forEach {
        if (result[it.fieldId.toString()] == null) {
            result[it.fieldId.toString()] = JsonPrimitive(it.value)
        }
    }
    fieldsString.forEach {
        // String rows with a null value are skipped and add no entry. This leaves the id open, so
        // a later selector row for the same id can still fill it.
        if (result[it.fieldId.toString()] == null && it.value != null) {
            result[it.fieldId.toString()] = JsonPrimitive(it.value)
        }
    }
    fieldsSelector.forEach {
        if (result[it.fieldId.toString()] == null && it.value != null) {
            result[it.fieldId.toString()] = JsonPrimitive(it.value)
        }
    }
    // Returns a copy, so the mutable builder map never leaves this function.
    return result.toMap()
}

/**
 * A photo whose event has no server id yet produces no request. Reading photoBase64 happens inside
 * the try, so a failure while encoding the image is logged and also returns null instead of
 * throwing.
 */
fun TaskPhotoEntity.asPhotoRequest(): PhotoRequest? {
    val serEventId = serverEventId ?: return null
    return try {
        PhotoRequest(
            time = creationTime.asServerDateTime(),
            eventId = serEventId,
            latitude = latitude,
            longitude = longitude,
            photoTypeId = photoTypeId,
            fieldId = taskFieldId,
            photo = photoBase64
        )
    } catch (tr: Throwable) {
        logModel(tr)
        logModel("Can not get photoBase64 from image from $file")
        null
    }
}

/**
 * Works the same way as asPhotoRequest, including the null result on a missing event id or an
 * encoding failure, but builds the route photo request type. Its time also uses asServerDateTime,
 * not the format used by route events.
 */
fun TaskPhotoEntity.asRoutePhotoRequest(): RoutePhotoRequest? {
    val serEventId = serverEventId ?: return null
    return try {
        RoutePhotoRequest(
            time = creationTime.asServerDateTime(),
            eventId = serEventId,
            latitude = latitude,
            longitude = longitude,
            photoTypeId = photoTypeId,
            fieldId = taskFieldId,
            photo = photoBase64
        )
    } catch (tr: Throwable) {
        logModel(tr)
        logModel("Can not get photoBase64 from image from $file")
        null
    }
}
