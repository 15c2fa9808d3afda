/*
 * Shows a list of strings as a padded vertical stack of text rows. Blank entries are dropped, and
 * a horizontal divider is drawn between each pair of rows that remain.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
fun AdditionalInfoTaskField(texts: List<String>, modifier: Modifier) {
    // The caller's modifier is extended rather than replaced, so its own settings apply first and
    // then get 16 dp horizontal and 8 dp vertical padding.
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Filtering runs before indexing, so index counts only non-blank strings. For ["a", " ",
        // "b"], "b" gets index 1 and one divider above it. An empty or all-blank list draws only
        // the empty padded column.
        texts.filter(String::isNotBlank).forEachIndexed { index, content ->
            if (index > 0) {
                HorizontalDivider()
            }            
            Text(
                text = content,
                modifier = Modifier
                    .padding(vertical = 8.dp)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AdditionalInfoFieldPreview() {
    RecycleDriverAppTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun AdditionalInfoFieldSinglePreview() {
    RecycleDriverAppTheme {
    }
}

@Preview(showBackground = true)
@Composable
private fun AdditionalInfoFieldWithEmptyTextPreview() {
    RecycleDriverAppTheme {
    }
}
