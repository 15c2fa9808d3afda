/*
 * Shows photos as full-size, swipeable pages with a row of dots that marks the current page. The
 * caller owns the PagerState, and its page count has to match the photo list, because each page
 * index is used directly as a list index. Each photo string is handed to Coil's AsyncImage to
 * load. While a photo loads, a placeholder drawable is shown. If loading fails, an error drawable
 * is shown instead.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.ui.image.rememberZoomState
import ru.sollatro.tkoonline.ui.image.zoomable
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Preview
@Composable
private fun PhotoGalleryViewPreview() {
    // The preview reads the static sample list once, and the page count lambda reports its size.
    val items by remember { mutableStateOf(LocalStaticData.zonePhotos) }
    // The preview starts on the fourth page (index 3).
    val pagerState: PagerState = rememberPagerState(
        initialPage = 3,
        pageCount = items::size
    )
    RecycleDriverAppTheme {
        PhotoGalleryView(items, pagerState, modifier = Modifier.fillMaxSize())
    }
}

@Composable
fun PhotoGalleryView(
    photos: List<String>,
    pagerState: PagerState,
    modifier: Modifier
) {
    Box(modifier = modifier) {
        // The pager renders one page per index, and photos[page] throws if pageCount exceeds
        // photos.size. rememberZoomState is called inside the page lambda, so each page keeps its
        // own zoom state.
        HorizontalPager(
            state = pagerState,
            modifier = modifier.fillMaxSize()
        ) { page ->
            AsyncImage(
                model = photos[page],
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .zoomable(rememberZoomState()),
                placeholder = painterResource(id = R.drawable.login_bgs),
                error = painterResource(id = R.drawable.outline_image_not_supported_24),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
        }
        // Page indicator dots
        Row(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Draws one dot per page. For example, with 5 pages and currentPage 2, the third dot
            // is dark gray and the other four are light gray.
            repeat(pagerState.pageCount) { iteration ->
                val color =
                    if (pagerState.currentPage == iteration) Color.DarkGray else Color.LightGray
                // Padding comes before clip and size, so each dot is an 8dp circle with a 2dp
                // margin, taking 12dp in all.
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp)
                )
            }
        }
    }
}
