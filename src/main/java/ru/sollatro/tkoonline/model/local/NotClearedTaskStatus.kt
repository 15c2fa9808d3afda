/*
 * Task status 31 is also a cleared status. It shares one colour across admin, map and icon, and
 * uses its title as its map label.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

data object NotClearedTaskStatus : ITaskStatus, IClearedStatus {
    /**
     * clearedStatus 0 is a separate code from statusId 31.
     */
    override val clearedStatus: Int = 0
    override val statusId: Int = 31
    override val title: String = "Не убрана"
    override val description: String = "Нет фотографий до и после, но есть фото с другим типом. График уборки не проверяется"
    /**
     * Priority 4 ranks this status above NoTaskStatus, which has priority 0.
     */
    override val priority: Int = 4
    override val showOnMap: Boolean = true
    override val adminColor = Color(0xFFFF8A00)
    override val mapColor = adminColor
    override val iconColor = adminColor
    override val mapLabel = title
}
