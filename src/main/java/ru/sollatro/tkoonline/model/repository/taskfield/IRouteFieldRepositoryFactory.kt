/*
 * Declares how to get typed field repositories for fields keyed by a route id, an entity field
 * type and a field type id, with one method per value kind. Boolean, int, float, text and selector
 * fields come back as single-value ITaskFieldRepository instances. Photos come back as an
 * ITaskFieldCollectionRepository of TaskPhotoEntity. Every kind except boolean and photos also
 * takes an optional formula string.
 */
package ru.sollatro.tkoonline.model.repository.taskfield

import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

interface IRouteFieldRepositoryFactory {
    fun getBoolRepository(
            routeId: Int,
            entityType: EntityFieldType,
            fieldTypeId: Int
    ): ITaskFieldRepository<Boolean>

    fun getIntRepository(
            routeId: Int,
            entityType: EntityFieldType,
            fieldTypeId: Int,
            formula: String?
    ): ITaskFieldRepository<Int>

    fun getFloatRepository(
            routeId: Int,
            entityType: EntityFieldType,
            fieldTypeId: Int,
            formula: String?
    ): ITaskFieldRepository<Float>

    fun getTextRepository(
            routeId: Int,
            entityType: EntityFieldType,
            fieldTypeId: Int,
            formula: String?
    ): ITaskFieldRepository<String>

    fun getSelectorRepository(
            routeId: Int,
            entityType: EntityFieldType,
            fieldTypeId: Int,
            formula: String?
    ): ITaskFieldRepository<String>

    fun getPhotosRepository(
            routeId: Int,
            entityType: EntityFieldType,
            fieldTypeId: Int
    ): ITaskFieldCollectionRepository<TaskPhotoEntity>
}
