/*
 * Shows a task's reference photos as a horizontally scrolling, read-only row inside a titled
 * block, and reports each tap back to the caller with the whole list and the tapped position.
 * Three private preview functions call it with zero, three and eight entries inside the app theme.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
private fun ReferencePhotoFieldNoPhotosPreview() {
    RecycleDriverAppTheme {
        ReferencePhotoTaskField(photos = emptyList(), onClickPhoto = { _, _ -> }, Modifier)
    }
}

@Preview
@Composable
private fun ReferencePhotoFieldPreview() {
    RecycleDriverAppTheme {
        ReferencePhotoTaskField(
            photos = listOf(
                "",
                "",
                ""
            ),
            onClickPhoto = { _, _ -> }, Modifier
        )
    }
}

@Preview
@Composable
private fun ReferencePhotoFieldManyItemsPreview() {
    RecycleDriverAppTheme {
        ReferencePhotoTaskField(
            photos = listOf(
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            ),
            onClickPhoto = { _, _ -> }, Modifier
        )
    }
}

/**
 * The field keeps no state, and the caller decides what a tap does. Each item is built with
 * canDelete false and an empty onDelete.
 */
@Composable
fun ReferencePhotoTaskField(
    photos: List<String>,
    onClickPhoto: (photos: List<String>, index: Int) -> Unit,
    modifier: Modifier = Modifier,
    ) {
    // Nothing is shown when there are no reference photos
    if (photos.isEmpty()) return
    BlockWithTitle(modifier = modifier, title = stringResource(R.string.photo_of_task_zone)) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The spacer item comes before the photos, and spacedBy puts 8 dp between it and the
            // first photo, as it does between photos.
            item(content = referencePhotoSpacer)
            // itemsIndexed counts only the photos, so the spacer does not shift the indices.
            // Tapping the fourth row item, which is the third photo, reports index 2 along with
            // the full list.
            itemsIndexed(photos) { index, photo ->
                PhotoItem(
                    photoUrl = photo,
                    canDelete = false,
                    onDelete = {},
                    onClick = { onClickPhoto(photos, index) }
                )
            }
        }
    }
}
