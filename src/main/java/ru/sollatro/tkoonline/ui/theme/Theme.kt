/*
 * Wraps Compose content in a MaterialTheme built from the light colours, the Shapes set and a
 * typography value.
 */
package ru.sollatro.tkoonline.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not listed keep lightColorScheme defaults, and this scheme is used regardless of system
 * dark mode.
 */
private val lightColorPalette = lightColorScheme(
    primary = Purple500,
    onPrimary = WHITE,
    secondary = Teal200,
    onSecondary = BLACK,
    background = WHITE,
    surface = WHITE,
    onBackground = BLACK,
    onSurface = BLACK,
    primaryContainer = Purple700
)

@Composable
fun RecycleDriverAppTheme(content: @Composable () -> Unit) {

    MaterialTheme(
        colorScheme = lightColorPalette,
        shapes = Shapes,
        typography = typography,
        content = content
    )
}
