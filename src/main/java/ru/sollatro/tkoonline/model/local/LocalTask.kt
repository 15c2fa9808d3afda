/*
 * LocalTask combines a stored task with its fact events and its optional task type into one
 * read-only view. Most properties just forward to taskEntity. Status and containers instead come
 * from the latest fact event when that fact still counts as current. Every getter recomputes on
 * each access, so nothing is cached.
 */
package ru.sollatro.tkoonline.model.local

import android.location.Location
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity

data class LocalTask(
    val taskEntity: TaskEntity,
    val factEventEntities: List<FactEventEntity>,
    val taskTypeEntity: TaskTypeEntity?
) {
    val id: Long get() = taskEntity.id

    val address: String get() = taskEntity.address

    val taskTypeId: Int get() = taskEntity.taskTypeId

    /**
     * Если поле не null, значит есть актуальный факт
     */
    private val actualFact: FactEventEntity?
        get() {
            // maxByOrNull gives null for an empty list, so a task with no facts falls back to its
            // own values.
            return factEventEntities.maxByOrNull { it.time }
                ?.takeIf {
                    // Example: a fact at time 100 on a task updated at 200 is ignored once it has
                    // a serverId, but it is used while its serverId is null.
                    it.time > taskEntity.updatedTime || it.serverId == null // Факт новее задания или ещё не отправлен
                }
        }

    val priority: Int? get() = taskEntity.priority

    val customer: String? get() = taskEntity.customer

    val statusId: Int
        get() {
            return actualFact?.newStatus ?: taskEntity.status
        }

    val status: ITaskStatus get() = taskStatusFor(statusId)

    val timeLimitFrom: Long get() = taskEntity.timeLimitFrom

    val timeLimitTo: Long get() = taskEntity.timeLimitTo

    val location: Location get() = taskEntity.location

    val latitude: Double get() = taskEntity.latitude

    val longitude: Double get() = taskEntity.longitude

    val prevLatitude: Double? get() = taskEntity.prevLatitude

    val prevLongitude: Double? get() = taskEntity.prevLongitude

    /**
     * A negative stored distance is treated as unset, so -1 yields null.
     */
    val searchDistanceMeters: Int? get() = taskEntity.searchDistanceMeters?.takeIf { it >= 0 }

    val containers: List<TaskContainer>
        get() {
            // Fallback order: the current fact's containers, then the task's fact containers, then
            // the planned containers if that fact list is empty.
            return actualFact?.containers ?: taskEntity.containersFact.ifEmpty { taskEntity.containersPlan }
        }

    val isVip: Boolean get() = taskEntity.isVip

    val vipDescription: String? get() = taskEntity.vipStatusComment
}
