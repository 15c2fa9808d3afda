package ru.sollatro.tkoonline.ui.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a thin bar at the right edge of a lazy list, its height and place following the share of
 * the items that is visible. Nothing is drawn while all items fit.
 */
fun Modifier.verticalScrollbar(state: LazyListState, width: Dp = 4.dp): Modifier = drawWithContent {
    drawContent()
    val total = state.layoutInfo.totalItemsCount
    val visible = state.layoutInfo.visibleItemsInfo.size
    if (total == 0 || visible >= total) return@drawWithContent
    val barHeight = size.height * visible / total
    val top = size.height * state.firstVisibleItemIndex / total
    drawRect(
        color = Color.Gray.copy(alpha = 0.5f),
        topLeft = Offset(size.width - width.toPx(), top),
        size = Size(width.toPx(), barHeight),
    )
}
