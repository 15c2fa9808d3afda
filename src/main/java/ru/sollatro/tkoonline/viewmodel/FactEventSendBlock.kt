package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.api.local.RouteEventType
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity

internal suspend fun FactEventViewModel.sendFactEventBlock(factEvent: RouteFactEventEntity) {
    // если не отправлено, то отправить
    var factEvent = factEvent
    // A null serverId means the event has not reached the server yet. Events already sent skip
    // straight to photo sending, so a repeated call only retries photos.
    if (factEvent.serverId == null) {
        val sendResult: RouteFactEventEntity
        val routeListId = factEvent.routeListId
        val eventId = factEvent.id
        // This `when` must cover every RouteEventType, so adding a type requires a matching field
        // type here.
        val types = when (factEvent.eventType) {
            RouteEventType.StartRoute -> EntityFieldType.RouteStartField
            RouteEventType.EntRoute -> EntityFieldType.RouteEndField
        }
        // если есть маршрутный лист, отправить поля маршрутного листа
        if (routeListId != null) {
            // Route list fields are selected by list id and by start or end type.
            val intPram = intRouteFieldDao.getFieldForTask(routeListId, types)
            val floatPram = floatRouteFieldDao.getFieldForTask(routeListId, types)
            val boolPram = boolRouteFieldDao.getFieldForTask(routeListId, types)
            val stringPram = stringRouteFieldDao.getFieldForTask(routeListId, types)
            val selectorPram = selectorRouteFieldDao.getFieldForTask(routeListId, types)
            logSendingFactEvent(
                factEvent = factEvent,
                intParams = intPram,
                floatParams = floatPram,
                boolParams = boolPram,
                stringParams = stringPram,
                selectorParams = selectorPram
            )
            sendResult = apiProtocol.sendRouteFactEvent(
                factEvent = factEvent,
                intParams = intPram,
                floatParams = floatPram,
                boolParams = boolPram,
                stringParams = stringPram,
                selectorParams = selectorPram
            )
        } else {
            // отправить поля, привязанные к самому событию
            val intParams = intRouteFieldDao.getFieldForEvent(eventId)
            val floatParams = floatRouteFieldDao.getFieldForEvent(eventId)
            val boolParams = boolRouteFieldDao.getFieldForEvent(eventId)
            val stringParams = stringRouteFieldDao.getFieldForEvent(eventId)
            val selectorParams = selectorRouteFieldDao.getFieldForEvent(eventId)
            logSendingFactEvent(
                factEvent = factEvent,
                intParams = intParams,
                floatParams = floatParams,
                boolParams = boolParams,
                stringParams = stringParams,
                selectorParams = selectorParams
            )
            val result = apiProtocol.sendRouteFactEvent(
                factEvent = factEvent,
                intParams = intParams,
                floatParams = floatParams,
                boolParams = boolParams,
                stringParams = stringParams,
                selectorParams = selectorParams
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
        val sentRouteId = sendResult.routeListId
        val sentEventId = sendResult.serverId
        // mark send event
        factEvent = factEvent.copy(serverId = sentEventId)
        routeFactEventDao.update(factEvent)
        // Photos are relinked to the server ids before the photo step below sends them.
        updatePhotos(factEvent.id, sentEventId, sentRouteId)
        updateRoutes()
    }

    val photos = taskPhotoDao.getPhotosForEvent(factEvent.id)
    // Only unsent photos go out, so repeated calls don't upload a photo twice.
    val photosForSend = photos.filter { !it.didSend }
    sendPhotos(photos = photosForSend)
}
