/*
 * Bundles three Compose previews into one annotation: light, dark night mode, and a 1.5x font
 * scale.
 */
package ru.sollatro.tkoonline.ui.screen.container

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(name = "Large font", showBackground = true, fontScale = 1.5f)
annotation class PreviewCombined
