/*
 * Garbage-source status that keeps whatever statusId it is given, reuses its title as description,
 * and shares one color between map and icon.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

class UnknownGarbageSourceStatus(override val statusId: Int) : IGarbageSourceStatus {
    override val title: String = "Неизвестый статус"

    override val description: String = title

    override val mapColor: Color = Color(0xFFC4C4C4)

    override val iconColor: Color = Color(0xFFC4C4C4)
}
