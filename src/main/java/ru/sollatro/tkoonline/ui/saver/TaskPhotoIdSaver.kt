/*
 * Lets saveable Compose state hold a nullable TaskPhotoId by storing its two ids under fixed map
 * keys.
 */
package ru.sollatro.tkoonline.ui.saver

import androidx.compose.runtime.saveable.mapSaver

import ru.sollatro.tkoonline.model.local.taskfield.TaskPhotoId

val TaskPhotoIdSaver = mapSaver<TaskPhotoId?>(
    save = {
        mapOf(
            "photoTypeKey" to it?.photoTypeId,
            "taskFieldKey" to it?.taskFieldId
        )
    },
    restore = { map ->
        val photoTypeId = map["photoTypeKey"] as Int?
        val taskFieldId = map["taskFieldKey"] as Int?
        if (photoTypeId == null || taskFieldId == null) {
            // If either id is missing, as happens when null was saved, the restore returns null.
            null
        } else {
            TaskPhotoId(photoTypeId, taskFieldId)
        }
    }
)
