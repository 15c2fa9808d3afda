/*
 * Draws a clickable full-width bar whose fill shows count against totalCount, with a bold centred
 * label of the form count slash total over it. The total in the label is either a plural resource
 * formatted with totalCount or the bare number. Two previews render a partly filled case and an
 * empty case.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.annotation.PluralsRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.TASKS_PROGRESS_INDICATOR_GRAY
import ru.sollatro.tkoonline.ui.theme.TASKS_PROGRESS_INDICATOR_GREEN

@Preview
@Composable
fun TaskCountProgressPreview() {
    TaskCountProgress(
        70,
        100,
        R.plurals.d_d_tasks,
        onClick = {}
    )
}

/**
 * Exercises the zero-total path, where the fill stays empty instead of computing 0/0.
 */
@Preview
@Composable
fun TaskCountProgressWithZeroTotalPreview() {
    TaskCountProgress(
        0,
        0,
        R.plurals.d_d_tasks,
        onClick = {}
    )
}

@Composable
fun TaskCountProgress(count: Int, totalCount: Int, @PluralsRes titleId: Int?, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .height(36.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The lambda is rebuilt only when count or totalCount changes. A total of zero or less
        // yields 0, so nothing is divided by zero: 70 and 100 give 0.7, while 0 and 0 give 0.
        val progress = remember(count, totalCount) {
            { if (totalCount > 0) count.toFloat() / totalCount else 0F }
        }
        // With no gap and square caps, the green fill and the gray track meet edge to edge across
        // the whole box.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxSize(),
            color = TASKS_PROGRESS_INDICATOR_GREEN,
            trackColor = TASKS_PROGRESS_INDICATOR_GRAY,
            strokeCap = StrokeCap.Square,
            gapSize = 0.dp
        )
        // In inspection mode or without a plural resource only the bare total is shown
        val total = if (titleId != null && !LocalInspectionMode.current) {
            // totalCount is both the quantity that selects the plural form and the format
            // argument.
            pluralStringResource(titleId, totalCount, totalCount)
        } else {
            totalCount.toString()
        }
        // With 70 of 100 and no resource, the label reads 70/100.
        val s = "$count/$total"
        Text(
            text = s,
            modifier = Modifier.align(Alignment.Center).padding(8.dp),
            color = BLACK,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
