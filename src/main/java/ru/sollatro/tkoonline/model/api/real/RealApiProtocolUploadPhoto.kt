/*
 * Uploads one task photo as a single-item DataResponse under the photo's own auth header and
 * returns a copy marked as sent.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asPhotoRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.DataResponse
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

internal suspend fun RetrofitApi.uploadPhoto(
    photoEntity: TaskPhotoEntity
): TaskPhotoEntity {
    // If no request can be built, nothing is sent and the entity comes back unchanged, with
    // didSend still false.
    val request = photoEntity.asPhotoRequest() ?: return photoEntity
    postPhoto(photoEntity.authHeader, DataResponse(listOf(request)))
    // didSend is set only after postPhoto returns without throwing.
    return photoEntity.copy(
        didSend = true
    )
}
