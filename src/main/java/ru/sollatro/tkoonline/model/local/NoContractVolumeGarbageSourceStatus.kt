/*
 * Garbage source status 50, for a source with no contract.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

data object NoContractVolumeGarbageSourceStatus : IGarbageSourceStatus {
    override val statusId: Int = 50
    override val title = "Нет договора"
    override val description = "Источник отходов не привязан к КП/Отсутствует контракт"
    override val mapColor = Color(0xFFFF8A00)
    /**
     * The icon uses the same colour as the map marker.
     */
    override val iconColor = mapColor
}
