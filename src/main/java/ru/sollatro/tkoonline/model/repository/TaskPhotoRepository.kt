package ru.sollatro.tkoonline.model.repository

import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.LocalPhoto

/**
 * Pairs a photo with its type, which may be null.
 */
fun TaskPhotoEntity.toLocalPhoto(photoTypeEntity: PhotoTypeEntity?) = LocalPhoto(this, photoTypeEntity)
