/*
 * Records the captured landfill's id as the selected landfill on the free-task view model once
 * invoked.
 */
package ru.sollatro.tkoonline.ui.screen

import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel

class SelectLandfillAction(
    private val freeTaskViewModel: FreeTaskViewModel,
    private val landfill: LandfillEntity,
) {
    suspend operator fun invoke() {
        freeTaskViewModel.setSelectedLandfillId(landfill.id)
    }
}
