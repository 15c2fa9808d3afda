/*
 * Builds the free-field task repositories by handing each one its matching typed DAO, the shared
 * FieldDao and the field type id. As a Singleton with injected DAOs, one instance serves all
 * callers, and each call creates a new repository object rather than returning a cached one. The
 * return types are narrowed to the concrete free-field classes, so callers that hold this class
 * directly get those types back.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.free

import javax.inject.Inject
import javax.inject.Singleton

import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.BoolTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.FloatTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.IntTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.SelectorTaskFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.task.StringTaskFieldDao
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepositoryFactory

@Singleton
class FreeTaskFieldRepositoryFactory @Inject constructor(
    private val photoDao: TaskPhotoDao,
    private val fieldDao: FieldDao,
    private val boolTaskFieldDao: BoolTaskFieldDao,
    private val intTaskFieldDao: IntTaskFieldDao,
    private val floatTaskFieldDao: FloatTaskFieldDao,
    private val stringTaskFieldDao: StringTaskFieldDao,
    private val selectorTaskFieldDao: SelectorTaskFieldDao
): ITaskFieldRepositoryFactory {
    /**
     * The boolean repository is given no formula, so its formula property keeps its default of
     * null.
     */
    override fun getBoolRepository(taskId: Long, fieldTypeId: Int): TaskFreeFieldBoolRepository {
        return TaskFreeFieldBoolRepository(boolTaskFieldDao, fieldDao, fieldTypeId)
    }

    override fun getIntRepository(
            taskId: Long,
            fieldTypeId: Int,
            formula: String?
    ): TaskFreeFieldIntRepository {
        // The formula, which may be null, is passed to the repository unchanged.
        return TaskFreeFieldIntRepository(intTaskFieldDao, fieldDao, fieldTypeId, formula)
    }

    override fun getFloatRepository(
            taskId: Long,
            fieldTypeId: Int,
            formula: String?
    ): TaskFreeFieldFloatRepository {
        return TaskFreeFieldFloatRepository(floatTaskFieldDao, fieldDao, fieldTypeId, formula)
    }

    override fun getTextRepository(
            taskId: Long,
            fieldTypeId: Int,
            formula: String?
    ): TaskFreeFieldStringRepository {
        return TaskFreeFieldStringRepository(stringTaskFieldDao, fieldDao, fieldTypeId, formula)
    }

    override fun getSelectorRepository(
            taskId: Long,
            fieldTypeId: Int,
            formula: String?
    ): TaskFreeFieldSelectorRepository {
        // Selector fields have String values like text fields but read through their own
        // SelectorTaskFieldDao.
        return TaskFreeFieldSelectorRepository(selectorTaskFieldDao, fieldDao, fieldTypeId, formula)
    }

    override fun getPhotosRepository(
            taskId: Long,
            fieldTypeId: Int
    ): TaskFreeFieldPhotosRepository {
        // Photos take no formula and use TaskPhotoDao, and the result is a collection repository
        // instead of a single-value one.
        return TaskFreeFieldPhotosRepository(photoDao, fieldDao, fieldTypeId)
    }
}
