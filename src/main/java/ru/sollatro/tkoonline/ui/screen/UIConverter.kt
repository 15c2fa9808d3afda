/*
 * Converts between pixels and dp using the current composition's density, so these properties can
 * only be read inside composables.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@get:Composable
val Int.dpValue: Dp
    get() = with(LocalDensity.current) { this@dpValue.toDp() }

@get:Composable
val Int.pxValue: Int
    get() = with(LocalDensity.current) { this@pxValue.dp.toPx().toInt() }

// Number of pixels in one dp
@get:Composable
val pxToDp: Int
    get() = 1.pxValue
