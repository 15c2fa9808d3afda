/*
 * Stores container QR codes in the ContainerQR table and queries them per task, per container, and
 * by container type, volume and recyclable material. Most reads exist both as a suspend list and
 * as a Flow that re-emits on table changes. The free-task reads ignore taskId, while type queries
 * without a taskId keep only rows whose updatedTaskId is null.
 */
package ru.sollatro.tkoonline.model.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity

@Dao
interface ContainerQRDao {
    @Upsert
    suspend fun upsert(code: ContainerQREntity)


    @Delete
    suspend fun delete(code: ContainerQREntity)


    /**
     * Returns every row with no taskId filter, and the Flow variant below does the same.
     */
    @Query("SELECT * FROM ContainerQR")
    suspend fun getForFreeTask(): List<ContainerQREntity>


    @Query("SELECT * FROM ContainerQR")
    fun getForFreeTaskFlow(): Flow<List<ContainerQREntity>>

    @Query("SELECT * FROM ContainerQR WHERE taskId = :taskId")
    suspend fun getForTask(taskId: Long): List<ContainerQREntity>


    @Query("SELECT * FROM ContainerQR WHERE taskId = :taskId")
    fun getForTaskFlow(taskId: Long): Flow<List<ContainerQREntity>>

    /**
     * These two overloads omit taskId but require updatedTaskId to be null, and the first also
     * narrows by material.
     */
    @Query("SELECT * FROM ContainerQR WHERE containerType = :containerType  and volume = :volume and  updatedTaskId is null and recyclableMaterialId is :materialId")
    fun getForTaskAndTypeFlow(
        containerType: Int,
        volume: String,
        materialId: Long,
    ): Flow<List<ContainerQREntity>>

    @Query("SELECT * FROM ContainerQR WHERE containerType = :containerType  and volume = :volume and updatedTaskId is null ")
    fun getForTaskAndTypeFlow(
        containerType: Int,
        volume: String,
    ): Flow<List<ContainerQREntity>>

    /**
     * With a taskId, updatedTaskId is not checked, so rows match whatever its value.
     */
    @Query("SELECT * FROM ContainerQR WHERE taskId = :taskId and containerType = :containerType  and volume = :volume and recyclableMaterialId is :materialId ")
    fun getForTaskAndTypeFlow(
        taskId: Long,
        containerType: Int,
        volume: String,
        materialId: Long,
    ): Flow<List<ContainerQREntity>>


    @Query("SELECT * FROM ContainerQR WHERE taskId = :taskId  and containerType = :containerType  and volume = :volume ")
    fun getForTaskAndTypeFlow(
        taskId: Long,
        containerType: Int,
        volume: String,
    ): Flow<List<ContainerQREntity>>

    @Query("SELECT * FROM ContainerQR WHERE taskId = :taskId and containerId = :containerId  ")
    suspend fun get(
        taskId: Long,
        containerId: Long,
    ): List<ContainerQREntity>

    /**
     * Removes every row that matches all three keys, and unlike delete(code) it needs no loaded
     * entity.
     */
    @Query("DELETE  FROM ContainerQR WHERE taskId = :taskId and containerId = :containerId and containerType = :containerType ")
    suspend fun delete(
        taskId: Long,
        containerId: Long,
        containerType: Int,
    )
}
