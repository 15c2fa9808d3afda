/*
 * Task status for any given statusId: hidden from the map, title reused as description and map
 * label, all three colors equal, priority -1.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

class UnknownTaskStatus(override val statusId: Int) : ITaskStatus {
    override val showOnMap: Boolean = false

    override val title: String = "Не известый статус"

    override val description: String = title

    override val adminColor: Color = Color(0xFFC4C4C4)

    override val mapColor: Color = Color(0xFFC4C4C4)

    override val iconColor: Color = Color(0xFFC4C4C4)

    override val mapLabel: String = title

    override val priority: Int = -1
}
