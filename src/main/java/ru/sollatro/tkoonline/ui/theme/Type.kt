package ru.sollatro.tkoonline.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import ru.sollatro.tkoonline.R

/**
 * The app's Roboto, from res/font. There is no 900 face: a Black weight is drawn with the nearest,
 * the bold one.
 */
private val Roboto = FontFamily(
    Font(R.font.roboto_light, FontWeight.Light),
    Font(R.font.roboto_regular, FontWeight.Normal),
    Font(R.font.roboto_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.roboto_medium, FontWeight.Medium),
    Font(R.font.roboto_bold, FontWeight.Bold),
)

/**
 * Roboto by weight (400 regular, 500 medium, 700 bold, 900 black); callers set size and color.
 */
object RDTypography {
    val roboto400 = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Normal)
    val roboto500 = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Medium)
    val roboto700 = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Bold)
    val roboto900 = TextStyle(fontFamily = Roboto, fontWeight = FontWeight.Black)
}

/**
 * The Material 3 type scale, every style set in Roboto.
 */
val typography = Typography().run {
    Typography(
        displayLarge = displayLarge.copy(fontFamily = Roboto),
        displayMedium = displayMedium.copy(fontFamily = Roboto),
        displaySmall = displaySmall.copy(fontFamily = Roboto),
        headlineLarge = headlineLarge.copy(fontFamily = Roboto),
        headlineMedium = headlineMedium.copy(fontFamily = Roboto),
        headlineSmall = headlineSmall.copy(fontFamily = Roboto),
        titleLarge = titleLarge.copy(fontFamily = Roboto),
        titleMedium = titleMedium.copy(fontFamily = Roboto),
        titleSmall = titleSmall.copy(fontFamily = Roboto),
        bodyLarge = bodyLarge.copy(fontFamily = Roboto),
        bodyMedium = bodyMedium.copy(fontFamily = Roboto),
        bodySmall = bodySmall.copy(fontFamily = Roboto),
        labelLarge = labelLarge.copy(fontFamily = Roboto),
        labelMedium = labelMedium.copy(fontFamily = Roboto),
        labelSmall = labelSmall.copy(fontFamily = Roboto),
    )
}

/**
 * The current theme's values, read during composition.
 */
object AppTheme {
    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.typography
}
