package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.api.FactEventWithTaskId
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity

internal suspend fun FactEventViewModel.sendFactEvent(factEvent: FactEventEntity) {
    // A null serverId means the server has not yet accepted this event. Otherwise only the photos
    // are retried.
    val newFactEvent = if (factEvent.serverId == null) {
        val taskId = factEvent.taskId
        val qr = if (taskId != null) qrDao.getForTask(taskId) else qrDao.getForFreeTask()
        val containers = if (factEvent.needScanQR) {
            factEvent.containers.merge(qr)
        } else {
            // Without a required scan, no QR id is sent.
            factEvent.containers.map { it.copy(qrCodeId = null) }
        }
        val result: FactEventWithTaskId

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
                intFields = intFields,
                floatFields = floatFields,
                boolFields = boolFields,
                stringFields = stringFields,
                selectorFields = selectorFields
            )

            // Free-task fields are deleted only after the send returns. If the send throws, they
            // stay stored so a retry can send them again. Task-bound fields are never deleted
            // here.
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
                intFields = intFields,
                floatFields = floatFields,
                boolFields = boolFields,
                stringFields = stringFields,
                selectorFields = selectorFields
            )
        }
        logDidSendFactEvent()

        val newTaskId = result.taskId
        val newServerId = result.eventFact.serverId
        val newFactEvent = factEvent.copy(serverId = newServerId)
        // The server id is saved before the photo, QR and route updates. If a later step fails,
        // the next call skips resending the event and goes straight to its photos.
        factEventDao.update(newFactEvent)

        // Runs before the send below, so the photos carry the new ids.
        updatePhotos(newFactEvent.id, newServerId, newTaskId)

        // обновление QR
        for (code in qr) {
            // Links the QR codes to the task id the server returned. For a free task, this is a
            // task id they did not have before.
            qrDao.upsert(code.copy(taskId = newTaskId))
        }

        updateRoutes()

        newFactEvent
    } else {
        factEvent
    }

    val photos = taskPhotoDao.getPhotosForEvent(newFactEvent.id)
    val unsentPhotos = photos.filterNot { it.didSend }
    sendPhotos(unsentPhotos)
}
