/*
 * Task status 11 means cleared outside the schedule. It reuses the label "Убрана" but has a purple
 * colour and priority 3.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data object ClearedWithProblemsTaskStatus : ITaskStatus {

    override val statusId: Int = 11
    override val title: String = "Убрана с нарушением времени"
    override val description: String =
        "Есть фотографии с типом до и после в радиусе площадки вне графика уборки"
    override val adminColor: Color = Color(0xFFAD53CD)
    override val mapColor: Color = Color(0xFFAD53CD)
    override val iconColor: Color = Color(0xFFAD53CD)
    override val showOnMap: Boolean = true
    override val mapLabel: String = "Убрана"
    override val priority: Int = 3
}
