/*
 * Compose previews that draw task map markers so they can be checked visually in the IDE. Most
 * previews load a drawable resource, turn it into a Bitmap with toBitmap, and pass it to
 * iconBitmapFor along with a status and an optional text label. The resulting Bitmap is shown by
 * TaskTypePreview at its own pixel size. One preview instead embeds a ClusterView through
 * AndroidView and colours its tasks by status. The grid previews pair every drawable with every
 * status, or every photo type with one fixed icon and status.
 */
package ru.sollatro.tkoonline.ui.screen

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.taskStatuses
import ru.sollatro.tkoonline.ui.icon.iconBitmapFor
import ru.sollatro.tkoonline.ui.view.ClusterView

val mapIconSize @Composable get() = 20.pxValue
/**
 * These are the icons drawn in the grid previews. TaskWithTextAllTypesPreview uses only the first
 * entry, so the order of this list decides which icon it shows.
 */
private val iconResources = listOf(
    R.drawable.ic_change_cnt,
    R.drawable.ic_cleaning,
    R.drawable.ic_g_med,
    R.drawable.ic_invent,
    R.drawable.ic_load,
    R.drawable.ic_place_cnt,
    R.drawable.ic_remove_cnt,
    R.drawable.ic_return,
)

@Preview(widthDp = 480, heightDp = 640)
@Composable
private fun FewStatusesAndroidPreview() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The factory runs once, when the view is created, so updateData is applied only once. Its
        // lambda maps each task to an ARGB int taken from its status map colour.
        AndroidView(
            factory = { context ->
                ClusterView<LocalTask>(context).apply {
                    updateData(LocalStaticData.localTasks) {
                        status.mapColor.toArgb()
                    }
                }
            },
            modifier = Modifier.size(24.dp),
        )
    }
}

@Preview(widthDp = 300, heightDp = 300)
@Composable
private fun TaskTypeSinglePreview() {
    val context = LocalContext.current
    // The safe call leaves iconBitmap null if getDrawable returns no drawable.
    val iconBitmap = ContextCompat.getDrawable(context, R.drawable.ic_change_cnt)
        ?.toBitmap()
    // Passing text = null produces a marker with no label, which contrasts with
    // TaskTypeWithTextPreview.
    val bitmap = iconBitmapFor(
        markerStatus = LocalStaticData.clearedTaskStatus,
        icon = iconBitmap,
        iconSize = mapIconSize,
        pxInDp = pxToDp,
        text = null,
    )
    Box {
        TaskTypePreview(bitmap = bitmap)
    }
}

@Preview(widthDp = 300, heightDp = 300)
@Composable
private fun TaskTypeWithTextPreview() {
    val context = LocalContext.current
    // first() throws if photoTypesWithError is empty, and that makes this preview fail.
    val type = LocalStaticData.photoTypesWithError.first()
    val iconBitmap = ContextCompat.getDrawable(context, R.drawable.ic_change_cnt)
        ?.toBitmap()
    val bitmap = iconBitmapFor(
        markerStatus = LocalStaticData.clearedTaskStatus,
        icon = iconBitmap,
        iconSize = mapIconSize,
        pxInDp = pxToDp,
        text = type.shortName,
    )
    Box {
        TaskTypePreview(bitmap = bitmap)
    }
}

@Preview(widthDp = 640, heightDp = 640)
@Composable
private fun TaskAllTypesPreview() {
    val context = LocalContext.current

    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        iconResources.forEach { iconResId ->
            Row(horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top) {
                // Each row shows one icon in every status. A bitmap is rebuilt for each cell, so 8
                // icons and N statuses mean 8N getDrawable and iconBitmapFor calls per
                // composition.
                taskStatuses.forEach { status ->
                    val iconBitmap = ContextCompat.getDrawable(context, iconResId)?.toBitmap()
                    val bitmap = iconBitmapFor(
                        markerStatus = status,
                        icon = iconBitmap,
                        iconSize = mapIconSize,
                        pxInDp = pxToDp,
                        text = null,
                    )
                    TaskTypePreview(bitmap = bitmap)
                }
            }
        }
    }
}

@Preview(widthDp = 320, heightDp = 720)
@Composable
private fun TaskWithTextAllTypesPreview() {
    val context = LocalContext.current
    val iconId = iconResources.first()
    val status = LocalStaticData.clearedTaskStatus

    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        // Each row uses the same icon and the cleared status, so only the short-name label changes
        // from row to row.
        LocalStaticData.photoTypesWithError.forEach { type ->
            val iconBitmap = ContextCompat.getDrawable(context, iconId)?.toBitmap()
            val bitmap = iconBitmapFor(
                markerStatus = status,
                icon = iconBitmap,
                iconSize = mapIconSize,
                pxInDp = pxToDp,
                text = type.shortName,
            )
            TaskTypePreview(bitmap = bitmap)
        }
    }
}

@Composable
private fun TaskTypePreview(bitmap: Bitmap) {
    // The Box is sized from the bitmap's pixel dimensions through dpValue, so the marker keeps its
    // rendered size rather than Icon's default 24dp.
    Box(modifier = Modifier.size(bitmap.width.dpValue, bitmap.height.dpValue)) {
        Icon(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}
