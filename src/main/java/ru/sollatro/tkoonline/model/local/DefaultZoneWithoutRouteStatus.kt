/*
 * Status 1000 is the fallback for a zone without a route: grey, titled "Площадка", with an empty
 * description.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data object DefaultZoneWithoutRouteStatus : IZoneWithoutRouteStatus {

    override val statusId: Int = 1000
    override val title: String = "Площадка"
    override val description: String = ""
    override val mapColor: Color = Color(0xFFC4C4C4)
    override val iconColor: Color = Color(0xFFC4C4C4)
}
