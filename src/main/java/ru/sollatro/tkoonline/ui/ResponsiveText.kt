/*
 * Draws text that shrinks its font until the last line fits without an ellipsis, inside a box
 * whose size comes from an invisible full-size copy. The visible Text reads a remembered font
 * size. Each layout that ends in an ellipsized last line lowers that size, which starts another
 * layout, until the text fits.
 */
package ru.sollatro.tkoonline.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Each ellipsized layout multiplies the size by this factor, for example 20.sp, then 18.sp, then
 * 16.2.sp.
 */
private const val TEXT_SCALE_REDUCTION_INTERVAL = 0.9f

@Composable
fun ResponsiveText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    textAlign: TextAlign = TextAlign.Center,
    targetTextSizeHeight: TextUnit = style.fontSize,
    maxLines: Int = 1,
) {

    // Read only on the first composition, so later changes to style.color are not shown.
    val color = remember { style.color }
    // Starts at targetTextSizeHeight and is only ever lowered. With no remember key, it keeps its
    // shrunken value when the text changes.
    val textSizeHeight = remember { mutableStateOf(targetTextSizeHeight) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Invisible copy at full style size keeps the box at the original text height
        Text(
            modifier = modifier,
            text = text,
            maxLines = maxLines,
            color = Color.Transparent,
            style = style,
        )

        // Visible text shrinks until its last line is no longer ellipsized
        Text(
            modifier = modifier,
            text = text,
            maxLines = maxLines,
            color = color,
            fontSize = textSizeHeight.value,
            fontStyle = style.fontStyle,
            fontWeight = style.fontWeight,
            fontFamily = style.fontFamily,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            lineHeight = style.lineHeight,
            onTextLayout = {
                if (it.isLineEllipsized(it.lineCount - 1)) {
                    // Overflow is cut at maxLines, so the ellipsis sits on the last laid-out line.
                    textSizeHeight.value *= TEXT_SCALE_REDUCTION_INTERVAL
                }
            },
        )
    }
}
