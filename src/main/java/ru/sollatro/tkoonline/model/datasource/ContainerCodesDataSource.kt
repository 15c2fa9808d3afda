/*
 * Chooses among the DAO queries for container QR codes by two tests: whether the task is free,
 * meaning a missing or non-positive id per isFreeTask, and whether a material filter is given. It
 * also stores and deletes codes. Free-task reads leave the task id out. Other reads pass it, and
 * the !! is reached only after isFreeTask returned false, so the id is non-null there.
 */
package ru.sollatro.tkoonline.model.datasource

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

import ru.sollatro.tkoonline.model.db.room.dao.ContainerQRDao
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity

@Singleton
class ContainerCodesDataSource @Inject constructor(
    private val dao: ContainerQRDao
) {

    /**
     * Four query variants. For example, taskId 0 with material 5 uses the free query filtered by
     * materialId 5, and taskId 12 with material null uses the task query without a material
     * filter.
     */
    fun getCodesFlow(taskId: Long?, containerTypeId: Int, volume: String, material: Long?): Flow<List<ContainerQREntity>> =
        if (isFreeTask(taskId)) {
            material?.let {
                dao.getForTaskAndTypeFlow(
                    containerType = containerTypeId,
                    volume = volume,
                    materialId = it
                )
            } ?: run {
                dao.getForTaskAndTypeFlow(
                    containerType = containerTypeId,
                    volume = volume
                )
            }
        } else {
            material?.let {
                dao.getForTaskAndTypeFlow(
                    taskId = taskId!!,
                    containerType = containerTypeId,
                    volume = volume,
                    materialId = it
                )
            } ?: run {
                dao.getForTaskAndTypeFlow(
                    taskId = taskId!!,
                    containerType = containerTypeId,
                    volume = volume
                )
            }
        }

    /**
     * Same free-task rule as above, with no type, volume or material filter.
     */
    fun getCodesFlow(taskId: Long?): Flow<List<ContainerQREntity>> = if (isFreeTask(taskId)) {
        dao.getForFreeTaskFlow()
    } else {
        dao.getForTaskFlow(taskId!!)
    }

    /**
     * Free task ids such as -1 or 0 are stored as null. The built entity is returned, and the
     * value returned by upsert is not assigned back to it.
     */
    suspend fun addCode(
        taskId: Long?,
        containerId: Long,
        containerType: Int,
        code: String,
        volume: String,
        materialId: Long?
    ) = ContainerQREntity(
        taskId = if (isFreeTask(taskId)) null else taskId,
        containerId = containerId,
        volume = volume,
        containerType = containerType,
        code = code,
        materialId = materialId
    ).also {
        dao.upsert(it)
    }

    suspend fun deleteCode(code: ContainerQREntity) {
        dao.delete(code)
    }
}
