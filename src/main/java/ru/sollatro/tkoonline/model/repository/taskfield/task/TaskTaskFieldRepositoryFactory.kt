/*
 * A single injected factory hands out one small repository per task field kind. Each call builds a
 * new instance bound to the given taskId and fieldTypeId and wires in the matching typed DAO plus
 * the shared FieldDao. All writes from these repositories pass through that shared FieldDao, while
 * reads go through the typed DAOs. Nothing is cached here, so callers get fresh repository objects
 * each time.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.task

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
class TaskTaskFieldRepositoryFactory @Inject constructor(
    private val boolTaskFieldDao: BoolTaskFieldDao,
    private val intTaskFieldDao: IntTaskFieldDao,
    private val floatTaskFieldDao: FloatTaskFieldDao,
    private val stringTaskFieldDao: StringTaskFieldDao,
    private val selectorTaskFieldDao: SelectorTaskFieldDao,
    private val photoDao: TaskPhotoDao,
    private val fieldDao: FieldDao
) : ITaskFieldRepositoryFactory {
    /**
     * No formula is accepted for booleans, unlike the int, float, text and selector variants.
     */
    override fun getBoolRepository(taskId: Long, fieldTypeId: Int): TaskFieldBoolRepository {
        return TaskFieldBoolRepository(boolTaskFieldDao, fieldDao, taskId, fieldTypeId)
    }

    override fun getIntRepository(taskId: Long, fieldTypeId: Int, formula: String?): TaskFieldIntRepository {
        return TaskFieldIntRepository(intTaskFieldDao, fieldDao, taskId, fieldTypeId, formula)
    }

    override fun getFloatRepository(taskId: Long, fieldTypeId: Int, formula: String?): TaskFieldFloatRepository {
        return TaskFieldFloatRepository(floatTaskFieldDao, fieldDao, taskId, fieldTypeId, formula)
    }

    override fun getTextRepository(taskId: Long, fieldTypeId: Int, formula: String?): TaskFieldStringRepository {
        return TaskFieldStringRepository(stringTaskFieldDao, fieldDao, taskId, fieldTypeId, formula)
    }

    override fun getSelectorRepository(taskId: Long, fieldTypeId: Int, formula: String?): TaskFieldSelectorRepository {
        return TaskFieldSelectorRepository(selectorTaskFieldDao, fieldDao, taskId, fieldTypeId, formula)
    }

    /**
     * The fieldTypeId argument becomes the photos repository's taskFieldId, which is the key its
     * DAO queries filter on.
     */
    override fun getPhotosRepository(taskId: Long, fieldTypeId: Int): TaskFieldPhotosRepository {
        return TaskFieldPhotosRepository(photoDao, fieldDao, taskId, fieldTypeId)
    }
}
