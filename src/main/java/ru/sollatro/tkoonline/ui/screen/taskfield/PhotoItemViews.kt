/*
 * Shows a task's photos as a horizontal strip of thumbnails, followed by a camera tile for adding
 * photos. PhotosTaskField lays out the row. Each LocalPhoto goes through the adapter overload of
 * PhotoItem, which binds its callbacks to that photo. It then reaches the URL-based PhotoItem,
 * which loads the image with Coil and adds a close button only when deletion is allowed.
 * AddPhotoItem either requests the single available type directly or opens PhotoSelectionView.
 * That dropdown reports the chosen type and then calls onDismissRequest, which clears the
 * visibility flag that AddPhotoItem remembers.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.Coil
import coil.compose.AsyncImage
import coil.decode.ExifOrientationPolicy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.canDelete
import ru.sollatro.tkoonline.ui.theme.APP_RED
import ru.sollatro.tkoonline.ui.theme.CLOSE_COLOR
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.theme.WHITE
import ru.sollatro.tkoonline.ui.theme.YA_BUTTON_BGS
import ru.sollatro.tkoonline.utils.getExifRotation

/**
 * Holds the photos in remembered state so that onDeletePhoto can replace the list with a copy
 * minus the tapped photo, which recomposes the strip without it.
 */
@Composable
private fun PhotosTaskFieldPreview() {
    val photos = remember {
        mutableStateOf(LocalStaticData.localTaskPhotos)
    }
    PhotosTaskField(
        title = "Фотографии \"до\"",
        photos = photos.value,
        availablePhotoTypes = LocalStaticData.photoTypes,
        photoRequest = {},
        onDeletePhoto = { photos.value -= it },
        onClickPhoto = {},
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Holds no state of its own: removing or adding a photo only shows up when the caller passes a new
 * photos list. The callbacks are handed down unchanged, one per thumbnail and one for the camera
 * tile.
 */
@Composable
fun PhotosTaskField(
    title: String,
    photos: List<LocalPhoto>,
    availablePhotoTypes: List<PhotoTypeEntity>,
    photoRequest: (PhotoTypeEntity) -> Unit,
    onDeletePhoto: (LocalPhoto) -> Unit,
    onClickPhoto: (LocalPhoto) -> Unit,
    modifier: Modifier
) {
    BlockWithTitle(modifier, title) {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 14.dp, top = 4.dp)
        ) {
            // The empty item has no width, but spacedBy still puts 8.dp after it, so the first
            // thumbnail starts 8.dp in from the edge.
            item { } // Add padding in the beginning of the list
            // The items have no key, so each row slot is matched to a photo by its position in the
            // list.
            items(photos) { photo ->
                PhotoItem(photo = photo, onDeletePhoto, onClickPhoto)
            }
            // With no types there is nothing to request, so the camera tile is left out. A single
            // type makes AddPhotoItem skip the menu.
            if (availablePhotoTypes.isNotEmpty()) {
                item { AddPhotoItem(availablePhotoTypes, photoRequest) }
            }
            item { } // Add padding in the end of the list
        }
    }
}

/**
 * Adapts a LocalPhoto to the URL-based overload: the URL comes from taskPhotoEntity.file and the
 * delete flag from the canDelete extension. Each wrapper lambda is remembered with the photo and
 * callback as keys, so it keeps the same identity across recompositions until one of them changes.
 * The delete wrapper logs the click before forwarding.
 */
@Composable
internal fun PhotoItem(photo: LocalPhoto, onDelete: (LocalPhoto) -> Unit, onClick: (LocalPhoto) -> Unit) {
    PhotoItem(
        photoUrl = photo.taskPhotoEntity.file,
        canDelete = photo.canDelete,
        onDelete = remember(photo, onDelete) {
            {
                logUI("Click DeletePhoto button")
                onDelete(photo)
            }
        },
        onClick = remember(photo, onClick) {
            { onClick(photo) }
        }
    )
}

/**
 * Loads a remote image with canDelete false, so only the thumbnail is drawn, with no close button.
 */
@Composable
private fun PhotoItemPreview() {
    PhotoItem(
        photoUrl = "https://avatars.mds.yandex.net/i?id=dc7361b95e9b0527c543cbb558a72055_l-5878560-images-thumbs&n=27&h=384&w=480",
        canDelete = false,
        onDelete = remember { {} },
        onClick = remember { {} }
    )
}

/**
 * Same remote image with canDelete true, showing the close button at the top-right corner.
 */
@Composable
private fun PhotoItemCanDeletePreview() {
    PhotoItem(
        photoUrl = "https://avatars.mds.yandex.net/i?id=dc7361b95e9b0527c543cbb558a72055_l-5878560-images-thumbs&n=27&h=384&w=480",
        canDelete = true,
        onDelete = remember { {} },
        onClick = remember { { } }
    )
}

/**
 * The Box aligns children to TopEnd, and the image has 10.dp padding only on top and end. The
 * resulting 114.dp box lets the 24.dp close button sit across the image's top-right corner instead
 * of covering it.
 */
@Composable
fun PhotoItem(photoUrl: String, canDelete: Boolean, onDelete: () -> Unit, onClick: () -> Unit) {
    val ctx = LocalContext.current
    // Built once per composition from the app-wide Coil loader, with EXIF orientation fully
    // respected so rotated camera shots appear upright. It has no remember key, so a change of
    // context does not rebuild it.
    val imageLoader= remember {
        Coil.imageLoader(ctx).newBuilder().bitmapFactoryExifOrientationPolicy(ExifOrientationPolicy.RESPECT_ALL).build()
    }
    // Runs on every recomposition, so getExifRotation is called and logged each time this item
    // recomposes.
    logModel("Exif rotation = ${getExifRotation(photoUrl)}")
    Box(contentAlignment = Alignment.TopEnd) {
        // Modifier order matters here: padding comes first, then size 104.dp gives the image area,
        // clip rounds that area, and clickable after clip keeps the touch ripple inside the
        // rounded corners. The placeholder drawable shows until loading finishes.
        AsyncImage(
            model = photoUrl,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier
                .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
                .size(104.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = remember(onClick) { { onClick() } }),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.login_bgs)
        )
        // Later children in a Box draw on top, so the close button overlays the image. It exists
        // only when deletion is permitted.
        if (canDelete) {
            // All elevations are zeroed so the small round button has no shadow. The white 2.dp
            // border separates it from the photo beneath.
            FloatingActionButton(
                onClick = onDelete,
                modifier = Modifier
                    .clip(CircleShape)
                    .border(2.dp, WHITE, CircleShape)
                    .size(24.dp),
                shape = CircleShape,
                containerColor = CLOSE_COLOR,
                elevation = FloatingActionButtonDefaults.elevation(
                    defaultElevation = 0.dp, pressedElevation = 0.dp, focusedElevation = 0.dp, hoveredElevation = 0.dp
                )
            ) { CloseIcon(tint = WHITE) }
        }
    }
}

/**
 * Shows each picked type in the text for 500 ms, then a launched coroutine resets it to null.
 */
@Composable
private fun AddPhotoItemPreview() {
    val type: MutableState<PhotoTypeEntity?> = remember { mutableStateOf(null) }
    val scope = rememberCoroutineScope()
    RecycleDriverAppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Selected type=${type.value?.description}")
            AddPhotoItem(LocalStaticData.photoTypes) {
                type.value = it
                scope.launch {
                    delay(500)
                    type.value = null
                }
            }
        }
    }
}

/**
 * With a one-element list, a tap calls the callback straight away and no menu appears.
 */
@Composable
private fun AddPhotoItemSinglePreview() {
    val type: MutableState<PhotoTypeEntity?> = remember { mutableStateOf(null) }
    val scope = rememberCoroutineScope()
    RecycleDriverAppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Selected type=${type.value?.description}")
            AddPhotoItem(listOf(LocalStaticData.photoType)) {
                type.value = it
                scope.launch {
                    delay(500)
                    type.value = null
                }
            }
        }
    }
}

/**
 * A tap with exactly one type requests it at once. Any other size, including zero, sets the menu
 * visible instead. PhotosTaskField only shows this tile when the list is non-empty.
 */
@Composable
fun AddPhotoItem(availablePhotoTypes: List<PhotoTypeEntity>, photoRequest: (PhotoTypeEntity) -> Unit) {
    // Set true by a tap and false through onDismissRequest, which PhotoSelectionView also calls
    // after a type is chosen.
    val typeSelectionVisible: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Keyed on the list and callback, so the size check always sees the current list. The state
    // object is remembered itself, so it needs no key.
    OutlinedButton(
        onClick = remember(availablePhotoTypes, photoRequest) {
            {
                logUI("Click MakePhoto button")
                if (availablePhotoTypes.size == 1) {
                    photoRequest.invoke(availablePhotoTypes.first())
                }
                else typeSelectionVisible.value = true
            }
        },
        modifier = Modifier
            .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
            .size(104.dp)
            .clip(RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(2.dp, YA_BUTTON_BGS),
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = YA_BUTTON_BGS)
    ) { CameraIcon(tint = YA_BUTTON_BGS) }
    // photoRequest is passed through as onSelectType, so a menu choice reaches the same callback
    // as the single-type tap.
    PhotoSelectionView(
        availablePhotoTypes,
        photoRequest,
        typeSelectionVisible.value,
        onDismissRequest = remember { { typeSelectionVisible.value = false } }
    )
}

/**
 * A button opens the menu, and the chosen type's description appears in the text above it.
 */
@Composable
private fun PhotoSelectionViewPreview() {
    val type: MutableState<PhotoTypeEntity?> = remember { mutableStateOf(null) }
    val selectionVisible: MutableState<Boolean> = remember { mutableStateOf(false) }
    RecycleDriverAppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Spacer(Modifier.height(64.dp))
            Text("Selected photo type=${type.value?.description}")
            Button(onClick = remember { { selectionVisible.value = true } }) { CameraIcon() }
            PhotoSelectionView(
                availablePhotoTypes = LocalStaticData.photoTypes,
                onSelectType = remember { { type.value = it } },
                expanded = selectionVisible.value,
                onDismissRequest = remember { { selectionVisible.value = false } }
            )
        }
    }
}

@Composable
private fun PhotoSelectionView(
    availablePhotoTypes: List<PhotoTypeEntity>,
    onSelectType: (PhotoTypeEntity) -> Unit,
    expanded: Boolean,
    onDismissRequest: () -> Unit
) {
    // Logs on every composition while expanded, so one opening can log more than once if the menu
    // recomposes.
    if (expanded) logUI("Click ChangeContainerType DropDown")
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest
    ) {
        // Each type gets an entry followed by a divider, including after the last one.
        availablePhotoTypes.forEach { type ->
            DropdownMenuItem(
                text = { PhotoTypeItemView(type) },
                onClick = remember(onSelectType, type, onDismissRequest) {
                    {
                        // Reports the type first, then closes the menu through the same path as an
                        // outside tap.
                        onSelectType(type)
                        onDismissRequest()
                    }
                },
                contentPadding = PaddingValues(start = 2.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            )
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp))
        }
    }
}

/**
 * Shows a single type row inside the app theme.
 */
@Preview
@Composable
private fun PhotoTypeItemViewPreview() {
    RecycleDriverAppTheme {
        Row(verticalAlignment = Alignment.CenterVertically) {
            PhotoTypeItemView(LocalStaticData.photoType)
        }
    }
}

/**
 * The 8.dp dot always takes up space, and its alpha drops to 0 for types without isError. This
 * keeps descriptions aligned whether or not the red marker is visible.
 */
@Composable
internal fun PhotoTypeItemView(photoType: PhotoTypeEntity) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.width(8.dp))
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(APP_RED.copy(alpha = if (photoType.isError) 1f else 0f))
        )
        Spacer(Modifier.width(8.dp))
        Text(photoType.description, style = MaterialTheme.typography.titleLarge)
    }
}
