/*
 * Narrows the marker status contract to garbage sources, redeclaring the same five properties and
 * adding no members.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

interface IGarbageSourceStatus : IMarkerStatus {
    override val statusId: Int
    override val title: String
    override val description: String
    override val iconColor: Color
    override val mapColor: Color
}
