/*
 * Status 0 marks a collection point that has no task for the current date.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

data object NoTaskStatus : ITaskStatus {
    override val statusId: Int = 0
    override val title: String = "нет задания"
    override val description: String = "На текущую дату нет задания на данную КП"
    override val priority: Int = 0
    /**
     * The marker stays hidden: showOnMap is false and the map colour is transparent, so only the
     * admin and icon colour is visible.
     */
    override val showOnMap: Boolean = false
    override val adminColor = Color(0xFFC4C4C4)
    override val mapColor = Color.Transparent
    override val iconColor = adminColor
    override val mapLabel = "не отображается"
}
