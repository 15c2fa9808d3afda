package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

/**
 * backgroundColor is read as ARGB; the leading FF makes the preview backdrop fully opaque.
 */
@Preview(
    name = "Настройки",
    showBackground = true,
    backgroundColor = 0xFF1A1A2E
)
@Composable
private fun SettingsScreenPreview() {
    // Wrapped in the app theme so the preview uses the app's own styling.
    RecycleDriverAppTheme {
        SettingsScreen()
    }
}

@Preview(
    name = "Настройки (круты блоки свернуты)",
    showBackground = true,
    backgroundColor = 0xFF1A1A2E
)
@Composable
private fun SettingsScreenCollapsedPreview() {
    RecycleDriverAppTheme {
        SettingsScreen()
    }
}
