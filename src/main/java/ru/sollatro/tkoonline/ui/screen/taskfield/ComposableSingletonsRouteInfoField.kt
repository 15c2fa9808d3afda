package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * All three values present.
 */
internal val routeInfoFieldFull: @Composable () -> Unit =  {
    RouteInfoField(
        routeId = 1234L,
        routeTitle = "Cool route",
        trackNumber = "00219836672",
        modifier = Modifier.fillMaxWidth())
}

/**
 * routeId null while title and track number stay set, so only the missing id differs.
 */
internal val routeInfoFieldNoId: @Composable () -> Unit =  {
    RouteInfoField(
        routeId = null,
        routeTitle = "Cool route",
        trackNumber = "00219836672",
        modifier = Modifier.fillMaxWidth())
}
