/*
 * Shows one photo from PhotoViewModel full screen, with zoom, a title bar and action buttons. The
 * public ImageScreen collects the view model's photo state and reduces it to a title, URL and
 * delete flag. It passes these, with navigation callbacks, to a private stateless overload, which
 * the previews also call with fixed values.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.local.canDelete
import ru.sollatro.tkoonline.ui.image.rememberZoomState
import ru.sollatro.tkoonline.ui.image.zoomable
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel

@Composable
fun ImageScreen(
    navController: NavHostController,
    photoViewModel: PhotoViewModel
) {
    // collectAsState recomposes the screen on every emission; while the photo is null, the title
    // is empty, the URL is null and delete is hidden.
    val photo by photoViewModel.photo.collectAsState()

    val title = photo?.photoTypeEntity?.description ?: ""

    val photoUrl = photo?.taskPhotoEntity?.file

    val canDelete = photo?.canDelete ?: false

    ImageScreen(
        title = title,
        photoUrl = photoUrl,
        onBackClick = { navController.popBackStack() },
        canDelete = canDelete,
        onDelete = {
            photo?.let { photoViewModel.deletePhoto(it) }
            navController.popBackStack()
        }
    )
}


@Composable
private fun ImageScreen(
    title: String,
    photoUrl: String?,
    onBackClick: () -> Unit,
    canDelete: Boolean,
    onDelete: () -> Unit,
) {
    // The remembered zoom state keeps the zoom and pan across recompositions.
    val zoomState = rememberZoomState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopMenu(title, onBackClick)
        // weight(1f) gives the image all the height left over after the top menu and the button
        // row, and Fit scales the whole image inside that area; the placeholder shows while
        // loading and the error drawable on a failed load.
        AsyncImage(
            model = photoUrl,
            contentDescription = null,
            modifier = Modifier
                .weight(1f)
                .zoomable(zoomState),
            placeholder = painterResource(id = R.drawable.login_bgs),
            error = painterResource(id = R.drawable.outline_image_not_supported_24),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 8.dp, start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Without the delete button, the other button's weight lets it fill the row; with both
            // shown, they split the width equally around the 16.dp gap.
            if (canDelete) {
                AppButton(
                    modifier = Modifier.weight(1f),
                    style = AppButtonStyle.Red,
                    onClick = onDelete,
                    text = stringResource(id = R.string.delete_photo)
                )
            }
            // This button only calls onBackClick, the same action as the top menu's back.
            AppButton(
                modifier = Modifier.weight(1f),
                style = AppButtonStyle.Green,
                onClick = onBackClick,
                text = stringResource(id = R.string.save)
            )
        }
    }
}


@Preview
@Composable
private fun ImageScreenPreview() {
    ImageScreen(
        title = "После уборки",
        photoUrl = "https://photos.example/upload/foto.jpg",
        canDelete = true,
        onBackClick = {},
        onDelete = {}
    )
}


/**
 * Renders the one-button layout with an empty URL.
 */
@Preview
@Composable
private fun ImageScreenWithoutDeletePreview() {
    ImageScreen(
        title = "До уборки",
        photoUrl = "",
        canDelete = false,
        onBackClick = {},
        onDelete = {}
    )
}
