package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * All three values present.
 */
internal val routeInfoFieldFull: @Composable () -> Unit =  {
    RouteInfoField(
        placeId = 1234L,
        routeName = "Cool route",
        routeNumber = "00219836672",
        modifier = Modifier.fillMaxWidth())
}

/**
 * placeId null while name and number stay set, so only the missing id differs.
 */
internal val routeInfoFieldNoId: @Composable () -> Unit =  {
    RouteInfoField(
        placeId = null,
        routeName = "Cool route",
        routeNumber = "00219836672",
        modifier = Modifier.fillMaxWidth())
}
