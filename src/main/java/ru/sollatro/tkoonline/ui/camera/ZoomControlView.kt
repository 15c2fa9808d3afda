/*
 * Draws a camera zoom selector as a rounded row of circular buttons, one per zoom factor.
 * ZoomControlView snaps the caller's selected factor to the nearest listed factor and turns it
 * into a label. It then marks each button whose label matches as selected, and tapping an
 * unselected button reports its factor through onSelect. The caller owns the selection and must
 * pass the new value back for the highlight to move.
 */
package ru.sollatro.tkoonline.ui.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.ui.theme.CAMERA_BGS
import ru.sollatro.tkoonline.ui.theme.CAMERA_NOT_SELECTED
import ru.sollatro.tkoonline.ui.theme.CAMERA_SELECTED
import ru.sollatro.tkoonline.ui.theme.typography
import kotlin.math.abs

@Composable
private fun ZoomButtonPreview() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        ZoomButton(value = 1f, isSelected = false)
        ZoomButton(value = 1f, isSelected = true)
        ZoomButton(value = 0.5f, isSelected = false)
        ZoomButton(value = 0.5f, isSelected = true)
    }
}

@Composable
private fun ZoomButton(
    modifier: Modifier = Modifier,
    value: Float,
    isSelected: Boolean
) {
    // Only a selected button gets the "x" suffix, so unselected ones show the bare number.
    var text = value.zoomString()
    if (isSelected) {
        text += "x"
    }
    Text(
        text = text,
        modifier = modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(if (isSelected) CAMERA_SELECTED else CAMERA_NOT_SELECTED)
            .wrapContentHeight(Alignment.CenterVertically),
        color = if (isSelected) Color.Black else Color.White,
        textAlign = TextAlign.Center,
        style = typography.bodySmall
    )
}

/**
 * Factors below 1 keep one decimal and drop their first character, so 0.5 becomes ".5". Factors of
 * 1 and above are rounded to a whole number, so 2f gives "2". String.format uses the default
 * locale, so the decimal separator can vary.
 */
private fun Float.zoomString(): String {
    return when {
        this < 1f -> {
            val result = String.format("%.1f", this)
            result.substring(1, result.length)
        }
        else -> String.format("%.0f", this)
    }
}

@Composable
private fun ZoomControlViewPreview() {
    val values = listOf(0.5f, 1f, 2f, 5f)
    // Starts at 4, which is not in the list, so snapping picks 5: 4 is 1 away from 5 but 2 away
    // from 2.
    var selectedValue by remember { mutableStateOf(4f) }
    ZoomControlView(
        values = values,
        selectedValue = selectedValue,
        onSelect = { selectedValue = it }
    )
}

@Composable
fun ZoomControlView(
    modifier: Modifier = Modifier,
    values: List<Float>,
    selectedValue: Float?,
    onSelect: (Float) -> Unit
) {
    // Snap the selected value to the nearest of the given values
    val selectedValueString = selectedValue?.let { selected ->
        val adjustedValue = values.takeIf { it.isNotEmpty() }?.run {
            // Expects values in ascending order, since first and last act as bounds. Between two
            // neighbours the closer one wins and a tie goes to the larger: 1.5 in (1, 2) gives 2.
            when {
                selected < first() -> first()
                selected > last() -> last()
                else -> zipWithNext()
                    .firstOrNull { (first, second) -> first <= selected && selected <= second }
                    ?.let { (first, second) ->
                        if (abs(selected - first) < abs(second - selected)) first else second
                    }
            }
        }
        // Null when values is empty or selectedValue is null, so no button is highlighted.
        adjustedValue?.zoomString()
    }
    Row(
        modifier
            .clip(RoundedCornerShape(18.dp))
            .background(CAMERA_BGS)
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        values.forEach { value ->
            val isSelected = selectedValueString == value.zoomString()
            val buttonModifier = when {
                // The selected button has no click handler, so tapping it never calls onSelect
                // again.
                isSelected -> Modifier
                else -> Modifier.clickable { onSelect(value) }
            }
            ZoomButton(modifier = buttonModifier, value = value, isSelected = isSelected)
        }
    }
}
