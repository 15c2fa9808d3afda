/*
 * Extends the marker status with an admin color, a map label, a priority and a flag for whether it
 * shows on the map.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

interface ITaskStatus : IMarkerStatus {
    val adminColor: Color
    val mapLabel: String
    val priority: Int
    val showOnMap: Boolean
    override val statusId: Int
    override val title: String
    override val description: String
    override val iconColor: Color
    override val mapColor: Color
}
