package ru.sollatro.tkoonline.ui.screen

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview at 250 dp wide, the width of a small phone screen.
 */
@Preview(widthDp = 250)
annotation class CommonDp250
