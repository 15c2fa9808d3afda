/*
 * Forwards a request to add a container to the task's container model, passing the garbage type by
 * its id only.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity

/** Добавление нового контейнера [TaskContainer]. */
suspend fun addContainer(
    containersModel: TaskAllContainersModel?, garbageType: GarbageTypeEntity, volume: String?,
    containerMaterialId: Long?
) {
    // A null model makes this call do nothing.
    containersModel?.addContainer(garbageTypeId = garbageType.id, volume = volume,
        containerMaterialId = containerMaterialId)
}
