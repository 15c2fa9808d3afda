/*
 * Uploads one route photo, the route-side twin of uploadPhoto, using the route request format and
 * postRoutePhoto.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asRoutePhotoRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.DataResponse
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

internal suspend fun RetrofitApi.uploadRoutePhoto(
    photoEntity: TaskPhotoEntity
): TaskPhotoEntity {
    // A null request means no upload; the photo is returned as it was, not marked sent.
    val request = photoEntity.asRoutePhotoRequest() ?: return photoEntity
    postRoutePhoto(photoEntity.authHeader, DataResponse(listOf(request)))
    // didSend becomes true only once postRoutePhoto has returned.
    return photoEntity.copy(
        didSend = true
    )
}
