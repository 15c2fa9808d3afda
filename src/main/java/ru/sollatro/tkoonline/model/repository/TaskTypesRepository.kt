/*
 * Supplies task types to ValueRepository by downloading them from the API, replacing all stored
 * rows with the result, and reading every row back. On construction it starts loadLocal on an IO
 * scope that is never cancelled.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.TaskTypeDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity

@Singleton
class TaskTypesRepository @Inject constructor(
    private val taskTypeDao: TaskTypeDao,
    private val apiProtocol: IApiProtocol
) : ValueRepository<TaskTypeEntity>() {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            loadLocal()
        }
    }

    override suspend fun downloadValues(): List<TaskTypeEntity> = apiProtocol.getTaskTypes()

    override suspend fun storeValues(values: List<TaskTypeEntity>) {
        // All rows are cleared before the insert, so the table holds exactly the last downloaded
        // set.
        taskTypeDao.deleteAll()
        taskTypeDao.insert(values)
    }

    override suspend fun getLocalValue(): List<TaskTypeEntity> = taskTypeDao.getAll()
}
