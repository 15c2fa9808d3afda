/*
 * Builds a titled section: a full-width heading with the menu background color sits above
 * caller-supplied content, and both are centered horizontally in one column. The content lambda
 * runs inside the same ColumnScope, so it can use column-only modifiers such as weight or align.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.sollatro.tkoonline.ui.theme.MENU_BGS
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
fun BlockWithTitle(
    modifier: Modifier,
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The modifiers are chained as fill, then background, then padding, so the background
        // covers the padding and spans the full column width even for a short title. The explicit
        // 20 sp font size and line height are merged over the given style.
        Text(
            title,
            modifier = Modifier
                .fillMaxWidth()
                .background(MENU_BGS)
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 16.dp),
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            style = RDTypography.roboto700,
        )
        // Content is emitted after the title, so it always renders below the heading.
        content()
    }
}

@Preview(showBackground = true)
@Composable
private fun BlockWithTitlePreview() {
    RecycleDriverAppTheme {
        BlockWithTitle(modifier = Modifier, title = "На половину высоты",) {
            // (320 / 2) is integer division, so the box is 320 dp wide and 160 dp tall.
            Box(modifier = Modifier.size(320.dp, (320 / 2).dp).background(Color.Blue))
        }
    }
}
