/*
 * Pairs a stored task photo entity with its photo type, which may be null.
 */
package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

data class LocalPhoto(
    val taskPhotoEntity: TaskPhotoEntity,
    val photoTypeEntity: PhotoTypeEntity?
)
