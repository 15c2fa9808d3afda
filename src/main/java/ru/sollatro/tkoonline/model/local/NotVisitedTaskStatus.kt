/*
 * A task status with id 30 that is shown on the map and uses the same red for its admin, map and
 * icon colours.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

data object NotVisitedTaskStatus : ITaskStatus {
    override val statusId = 30
    override val title = "Не посещена"
    override val description = "нет фотографий по данной площадке и график уборки уже закончился"
    override val adminColor = Color(0xFFFF1313)
    override val mapColor = Color(0xFFFF1313)
    override val iconColor = Color(0xFFFF1313)
    override val showOnMap = true
    override val mapLabel = "Не убрана"
    override val priority = 5
}
