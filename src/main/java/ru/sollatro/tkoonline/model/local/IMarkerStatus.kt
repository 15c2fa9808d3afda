/*
 * Describes a map marker status as a numeric id, title and description texts, and two colors.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

interface IMarkerStatus {
    val statusId: Int
    val title: String
    val description: String
    val iconColor: Color
    val mapColor: Color
}
