/*
 * A constant task status with id 20 and priority 2, shown on the map, with fixed Russian title,
 * description and map label.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

data object WaitingTaskStatus : ITaskStatus {
    override val statusId: Int
        get() = 20
    override val title: String
        get() = "в ожидании"
    override val description: String
        get() = "Нет фотографий по данной площадке и график уборки еще действует"
    /**
     * The admin, map and icon colors share one value, so recoloring this status means editing all
     * three getters.
     */
    override val adminColor: Color
        get() = Color(0xFFFFD600)
    override val mapColor: Color
        get() = Color(0xFFFFD600)
    override val iconColor: Color
        get() = Color(0xFFFFD600)
    override val showOnMap: Boolean
        get() = true
    override val mapLabel: String
        get() = "Ожидает уборки"
    override val priority: Int
        get() = 2
}
