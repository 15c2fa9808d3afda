/*
 * Declares how to get typed field repositories keyed by a task id and a field type id, with the
 * same value kinds as the route factory. Boolean and photo fields take no formula, and photos come
 * back as a collection repository of TaskPhotoEntity.
 */
package ru.sollatro.tkoonline.model.repository.taskfield

import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

interface ITaskFieldRepositoryFactory {
    fun getBoolRepository(taskId: Long, fieldTypeId: Int): ITaskFieldRepository<Boolean>
    fun getIntRepository(taskId: Long, fieldTypeId: Int, formula: String?): ITaskFieldRepository<Int>
    fun getFloatRepository(taskId: Long, fieldTypeId: Int, formula: String?): ITaskFieldRepository<Float>
    fun getTextRepository(taskId: Long, fieldTypeId: Int, formula: String?): ITaskFieldRepository<String>
    fun getSelectorRepository(taskId: Long, fieldTypeId: Int, formula: String?): ITaskFieldRepository<String>
    fun getPhotosRepository(taskId: Long, fieldTypeId: Int): ITaskFieldCollectionRepository<TaskPhotoEntity>
}
