/*
 * Draws a vertical stepper for a container count: an up arrow, the current value shown by
 * ContainerCountView, and a down arrow. It keeps no state of its own. Each tap reports count plus
 * or minus one through onChange, and the caller must store that value and recompose with it. The
 * preview keeps the value in a remembered int state.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.tooling.preview.Preview
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
@Preview(showBackground = true)
private fun ContainerMaterialViewPreview() {
    // The preview starts at 5 with minCount 3, so two decrements reach the floor.
    val count = remember { mutableIntStateOf(5) }

    RecycleDriverAppTheme {
        Column {
            Text("Selected count:${count.intValue}")
            ContainerCountMutableView(
                count = count.intValue,
                minCount = 3,
                onChange = { count.intValue = it },
            )
        }
    }
}

@Composable
fun ContainerCountMutableView(
    count: Int,
    minCount: Int,
    onChange: (count: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No upper bound is checked, so each tap reports count + 1 (for example, 5 becomes 6).
        IconButton(onClick = { onChange(count + 1) }) {
            Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = null)
        }
        ContainerCountView(count)
        // Decrementing is allowed only while count is above minCount. With minCount 3, a count of
        // 4 can go down to 3, but at 3 the button is disabled.
        val isEnabled = count > minCount
        // When the button is disabled, alpha 0 hides the arrow but keeps its space in the layout,
        // so the count does not move.
        IconButton(
            onClick = { onChange(count - 1) },
            modifier = Modifier.alpha(if (isEnabled) 1f else 0f),
            enabled = isEnabled,
        ) {
            Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
        }
    }
}
