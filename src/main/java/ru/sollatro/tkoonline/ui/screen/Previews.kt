/*
 * Shorthand preview annotations: a plain one with a background, a light and dark pair, and one
 * that shows the system UI.
 */
package ru.sollatro.tkoonline.ui.screen

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
annotation class DefaultPreview

@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class LightDarkPreview

@Preview(showBackground = true, showSystemUi = true)
annotation class MainViewModelPreview
