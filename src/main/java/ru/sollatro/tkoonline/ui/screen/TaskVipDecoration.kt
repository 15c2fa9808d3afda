/*
 * Two Modifier extensions paint a task card's background: the VIP one draws a horizontal gradient
 * frame 4 dp wide around the given colour, and the normal one fills with the colour alone. Both
 * inset content by 8 dp in total and apply a 48 dp minimum height. Each preview renders one
 * variant on yellow.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.theme.VIP_END_GRADIENT
import ru.sollatro.tkoonline.ui.theme.VIP_START_GRADIENT

/**
 * Built lazily once and shared by every VIP card, since the gradient does not depend on the card
 * colour.
 */
private val vipBorderBrush by lazy {
    Brush.horizontalGradient(listOf(VIP_START_GRADIENT, VIP_END_GRADIENT))
}
/**
 * A zero corner radius makes the gradient frame a plain rectangle.
 */
private val vipBorderShape by lazy { RoundedCornerShape(0.dp) }
@Preview
@Composable
private fun VipBackgroundPreview() {
    RecycleDriverAppTheme {
        Column(Modifier.vipTaskBackground(Color.Yellow)) {
            Text("vip")
        }
    }
}

@Preview
@Composable
private fun NormalBackgroundPreview() {
    RecycleDriverAppTheme {
        Column(Modifier.normalTaskBackground(Color.Yellow)) {
            Text("normal")
        }
    }
}

// Gradient border around the task's own background colour
fun Modifier.vipTaskBackground(bgsColor: Color): Modifier =
    this.background(vipBorderBrush, vipBorderShape)
        .padding(4.dp)
        .background(bgsColor)
        .padding(4.dp)
        .heightIn(min = 48.dp)

/**
 * The single 8 dp padding equals the VIP variant's two 4 dp paddings, so content sits at the same
 * inset with or without the frame.
 */
fun Modifier.normalTaskBackground(bgsColor: Color): Modifier =
    this.background(bgsColor)
        .padding(8.dp)
        .heightIn(min = 48.dp)
