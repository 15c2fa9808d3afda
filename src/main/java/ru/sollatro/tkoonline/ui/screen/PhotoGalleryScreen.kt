/*
 * Shows a full-screen photo pager beneath a top menu. The navigation overload takes its title from
 * a string resource and makes back pop the navigation stack. It then hands off to the plain
 * overload, which builds the pager state and stacks the menu above the gallery in a column.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
fun PhotoGalleryScreen(
    navController: NavHostController,
    photos: List<String>,
    position: Int
) {
    PhotoGalleryScreen(
        title = stringResource(R.string.photo_of_task_zone),
        onBackClick = { navController.popBackStack() },
        photos = photos,
        position = position
    )
}

@Preview(showBackground = true)
@Composable
private fun PhotoGalleryScreenPreview() {
    RecycleDriverAppTheme {

    }
}

@Composable
fun PhotoGalleryScreen(
    title: String,
    onBackClick: () -> Unit,
    photos: List<String>,
    position: Int
) {
    // Opens on the given page with no offset, and the page count lambda reads photos.size whenever
    // the pager asks.
    val pagerState = rememberPagerState(position, 0f) { photos.size }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopMenu(title, onBackClick)
        PhotoGalleryView(photos, pagerState, Modifier.fillMaxSize())
    }
}
