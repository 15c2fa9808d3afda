/*
 * Marker status contract for zones without a route, adding nothing beyond the inherited
 * properties.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

interface IZoneWithoutRouteStatus : IMarkerStatus {
    override val statusId: Int
    override val title: String
    override val description: String
    override val iconColor: Color
    override val mapColor: Color
}
