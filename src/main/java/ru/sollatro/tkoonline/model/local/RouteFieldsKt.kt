/*
 * Turns a route's start and end field definitions into field models through a
 * RouteFieldModelFactory. Both public extensions pass the route list id and their own entity type,
 * RouteStartField or RouteEndField, to one private mapper. Each model is therefore built with the
 * entity type for its side of the route.
 */
@file:JvmName("RouteFieldsKt")

package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RouteFieldModelFactory

fun RouteEntity.getStartFieldModels(
    factory: RouteFieldModelFactory,
    allowedPhotoTypes: List<PhotoTypeEntity>,
): List<ITaskFieldModel> = startFields.asListModels(
    factory,
    routeListId,
    EntityFieldType.RouteStartField,
    allowedPhotoTypes,
)

fun RouteEntity.getEndFieldModels(
    factory: RouteFieldModelFactory,
    allowedPhotoTypes: List<PhotoTypeEntity>,
): List<ITaskFieldModel> = endFields.asListModels(
    factory,
    routeListId,
    EntityFieldType.RouteEndField,
    allowedPhotoTypes,
)

/**
 * Sorts a new list by priority before mapping, leaving the entity's list unchanged. Equal
 * priorities keep their original order, and an empty list gives an empty result.
 */
private fun List<TaskTypeField>.asListModels(
    factory: RouteFieldModelFactory,
    routeListId: Int,
    entityType: EntityFieldType,
    allowedPhotoTypes: List<PhotoTypeEntity>,
): List<ITaskFieldModel> = sortedBy(TaskTypeField::priority).map { field ->
    factory.getModel(
        routeListId,
        entityType,
        field,
        allowedPhotoTypes,
    )
}
