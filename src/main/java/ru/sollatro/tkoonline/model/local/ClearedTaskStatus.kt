/*
 * Task status 10 means cleared on schedule, shown in green on the map. It is the only status here
 * that also implements IClearedStatus.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data object ClearedTaskStatus : ITaskStatus, IClearedStatus {

    override val statusId: Int = 10
    override val title: String = "Убрана"
    override val description: String =
        "Есть фотографии с типом до и после в радиусе площадки в указанное время"
    override val adminColor: Color = Color(0xFF56B60B)
    override val mapColor: Color = Color(0xFF56B60B)
    override val iconColor: Color = Color(0xFF56B60B)
    override val showOnMap: Boolean = true
    override val mapLabel: String = "Убрана"
    override val priority: Int = 1
    /**
     * Supplies the IClearedStatus value; ClearedWithProblemsTaskStatus shares its map label but
     * has no such value.
     */
    override val clearedStatus: Int = 1
}
