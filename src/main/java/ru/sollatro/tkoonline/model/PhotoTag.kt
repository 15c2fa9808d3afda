/*
 * Serializable immutable record grouping task, route and photo identifiers, a maxDistance value
 * and manual coordinates; only taskPhotoId cannot be null.
 */
package ru.sollatro.tkoonline.model

import kotlinx.serialization.Serializable
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.local.taskfield.TaskPhotoId

/**
 * The generated serializer also needs serializers for EntityFieldType and TaskPhotoId.
 */
@Serializable
data class PhotoTag(
	val taskId: Long?,
	val routeId: Int?,
	val entityFieldType: EntityFieldType?,
	val taskTypeId: Int?,
	val taskPhotoId: TaskPhotoId,
	val maxDistance: Int?,
	val manualLatitude: Double?,
	val manualLongitude: Double?,
)
