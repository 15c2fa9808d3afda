/*
 * Packages one container-add request as a suspend callable, capturing garbage type, volume and
 * optional material so the add can run later.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity

class AddContainerAction(
    private val containersModel: TaskAllContainersModel?,
    private val garbageType: GarbageTypeEntity,
    private val volume: String,
    private val containerMaterialId: Long?,
) {
    suspend operator fun invoke() {
        // A null model makes the call do nothing.
        containersModel?.addContainer(
            garbageTypeId = garbageType.id,
            volume = volume,
            containerMaterialId = containerMaterialId
        )
    }
}
