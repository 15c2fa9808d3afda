/*
 * Shows a task field's photos as a horizontally scrolling row, with an add button when adding is
 * allowed. It works in two layers: a private stateless view that draws a given list and reports
 * taps, and a public wrapper that collects the photo flow of a TaskFieldPhotosModel and sends
 * deletions back to that model in a coroutine. Adding is left to the caller, and the wrapper only
 * reads and removes. Two previews exercise the layers: one keeps the list in local Compose state,
 * the other drives a model built on MockTaskPhotoDao and MockFieldDao.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.canDelete
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldPhotosModel
import ru.sollatro.tkoonline.model.repository.taskfield.free.TaskFreeFieldPhotosRepository
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockTaskPhotoDao
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
@Preview(showBackground = true)
private fun PhotosTaskFieldPreview() {
    // The list lives in remembered state, so each add or delete below replaces it with a new list
    // and recomposes both the text line and the view.
    val photos = remember { mutableStateOf(LocalStaticData.taskPhotos) }
    RecycleDriverAppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Lists the current ids, so the preview shows each add or delete taking effect.
            Text(photos.value.joinToString(", ") { "photo_${it.id}" })
            // Adding copies the last static photo under the next free id, the same rule as in the
            // model preview. Deleting uses minus, which drops only the first element equal to the
            // tapped photo.
            PhotosTaskFieldView(
                title = "Photos title",
                photos = photos.value,
                availablePhotoTypes = LocalStaticData.photoTypes,
                onAddPhotoClick = {
                    val photo = LocalStaticData.taskPhotos.last()
                    photos.value = photos.value.plus(photo.copy(id = (photos.value.maxOfOrNull { it.id } ?: 0) + 1))
                },
                onDeletePhoto = {
                    photos.value = photos.value.minus(it)
                },
                onClickPhoto = {
                    logModel("On click photos ${it.file}")
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Holds no state of its own and draws exactly the list it is given, so any change shows only when
 * the caller passes a new list.
 */
@Composable
private fun PhotosTaskFieldView(
    title: String,
    photos: List<TaskPhotoEntity>,
    availablePhotoTypes: List<PhotoTypeEntity>,
    onAddPhotoClick: ((PhotoTypeEntity) -> Unit)?,
    onDeletePhoto: (TaskPhotoEntity) -> Unit,
    onClickPhoto: (TaskPhotoEntity) -> Unit,
    modifier: Modifier
) {
    BlockWithTitle(modifier, title) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1 gives the photo row the width left over after the add button, so the button
            // stays in view however many photos scroll.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(start = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each lambda captures its photo, so the callbacks receive the entity itself
                // rather than a position, and photo.canDelete is passed along for that item.
                items(photos) { photo ->
                    PhotoItem(
                        photo.file,
                        photo.canDelete,
                        { onDeletePhoto(photo) },
                        { onClickPhoto(photo) }
                    )
                }
            }
            // The add button is shown only when adding photos is allowed
            if (onAddPhotoClick != null) {
                // The add callback takes a PhotoTypeEntity, and the available types are handed
                // over together with it.
                AddPhotoItem(
                    availablePhotoTypes,
                    onAddPhotoClick
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun PhotosTaskFieldWithModelPreview() {
    val coroutineScope = rememberCoroutineScope()
    // Remembering the model lets recompositions reuse one model and repository instead of building
    // new ones.
    val model = remember {
        TaskFieldPhotosModel(
            "Some Photos value",
            TaskFreeFieldPhotosRepository(MockTaskPhotoDao(), MockFieldDao(), 100500),
            LocalStaticData.photoTypes,
            100500
        )
    }
    // The empty initial value is shown until the model's flow first emits.
    val photos = model.valueFlow.collectAsState(initial = emptyList())
    RecycleDriverAppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(photos.value.joinToString(", ") { "photo_${it.id}" })
            PhotosTaskFieldView(
                taskFieldModel = model,
                availablePhotoTypes = LocalStaticData.photoTypes,
                onAddPhotoClick = {
                    val photo = LocalStaticData.taskPhotos.last()
                    coroutineScope.launch {
                        // Each new photo gets an id one above the current highest, so ids 1, 2, 5
                        // give 6. An empty list, as before the flow first emits, gives id 1.
                        model.add(photo.copy(id = (photos.value.maxOfOrNull { it.id } ?: 0) + 1))
                    }
                },
                onClickPhoto = {
                    logModel("On click photos ${it.file}")
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Public entry point: the title comes from the model's name, and the list shown is whatever the
 * model's flow last emitted.
 */
@Composable
fun PhotosTaskFieldView(
    taskFieldModel: TaskFieldPhotosModel,
    availablePhotoTypes: List<PhotoTypeEntity>,
    onAddPhotoClick: ((PhotoTypeEntity) -> Unit)?,
    onClickPhoto: (TaskPhotoEntity) -> Unit,
    modifier: Modifier
) {
    // The scope is tied to this composition, so removals launched in it are cancelled if the view
    // leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val photos = taskFieldModel.valueFlow.collectAsState(initial = emptyList())
    PhotosTaskFieldView(
        title = taskFieldModel.name,
        photos = photos.value,
        availablePhotoTypes = availablePhotoTypes,
        onAddPhotoClick = onAddPhotoClick,
        onDeletePhoto = { photo ->
            coroutineScope.launch {
                // The view never drops the photo itself. The photo disappears only when the
                // model's flow emits the shorter list.
                taskFieldModel.remove(photo)
            }
        },
        onClickPhoto = onClickPhoto,
        modifier = modifier
    )
}
