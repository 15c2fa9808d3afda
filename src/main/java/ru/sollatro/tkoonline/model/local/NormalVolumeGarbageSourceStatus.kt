/*
 * Garbage source status 30, for a source whose volume stays within its contract norm.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

data object NormalVolumeGarbageSourceStatus : IGarbageSourceStatus {
    override val statusId: Int = 30
    override val title = "В пределах норм. объема"
    override val description =
        "У источника отходов есть действующий контракт, объем вывоза в пределах нормы установленной в контракте"
    override val mapColor = Color(0xFF56B60B)
    /**
     * The icon reuses the map colour, so both always match.
     */
    override val iconColor = mapColor
}
