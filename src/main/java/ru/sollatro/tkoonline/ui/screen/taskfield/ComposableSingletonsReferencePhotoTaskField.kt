/*
 * Feeds ReferencePhotoTaskField with three, nine and zero remote image URLs, and supplies a 16dp
 * spacer for lazy list items. Every case passes the same full-width modifier and a no-op click
 * handler, so the list is the only input that changes. The first URL's host is written in Cyrillic
 * letters rather than ASCII. The nine-item list repeats the three-item list in the same order, so
 * duplicate strings reach the component.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Three distinct remote image URLs; onClickPhoto ignores both of its arguments, so a click here
 * changes nothing.
 */
internal val referencePhotoThreeItems: @Composable () -> Unit =  {
    ReferencePhotoTaskField(
        photos = listOf(
            "https://рк24.рф/wp-content/uploads/2021/09/IMG-20210831-WA0002-1024x768.jpg",
            "https://images.satom.ru/i3/firms/28/168/168638/musornyy-konteyner-bolshaya-emkost-metallicheskaya-dlya-musora_25a270c1ebaa833_300x300.webp.jpg",
            "https://fis.ru/popup_imgs/56467532.jpg",
        ),
        onClickPhoto = { _, _ -> },
        modifier = Modifier.fillMaxWidth())
}

/**
 * Nine entries made of three passes over the same three URLs. Indices 0, 3 and 6 hold the same
 * string, as do 1, 4 and 7, and 2, 5 and 8. The list is longer than the three-item case but adds
 * no new images. The click handler discards both arguments.
 */
internal val referencePhotoNineItems: @Composable () -> Unit =  {
    ReferencePhotoTaskField(
        photos = listOf(
            "https://рк24.рф/wp-content/uploads/2021/09/IMG-20210831-WA0002-1024x768.jpg",
            "https://images.satom.ru/i3/firms/28/168/168638/musornyy-konteyner-bolshaya-emkost-metallicheskaya-dlya-musora_25a270c1ebaa833_300x300.webp.jpg",
            "https://fis.ru/popup_imgs/56467532.jpg",
            "https://рк24.рф/wp-content/uploads/2021/09/IMG-20210831-WA0002-1024x768.jpg",
            "https://images.satom.ru/i3/firms/28/168/168638/musornyy-konteyner-bolshaya-emkost-metallicheskaya-dlya-musora_25a270c1ebaa833_300x300.webp.jpg",
            "https://fis.ru/popup_imgs/56467532.jpg",
            "https://рк24.рф/wp-content/uploads/2021/09/IMG-20210831-WA0002-1024x768.jpg",
            "https://images.satom.ru/i3/firms/28/168/168638/musornyy-konteyner-bolshaya-emkost-metallicheskaya-dlya-musora_25a270c1ebaa833_300x300.webp.jpg",
            "https://fis.ru/popup_imgs/56467532.jpg",
        ),
        onClickPhoto = { _, _ -> },
        modifier = Modifier.fillMaxWidth())
}

/**
 * Zero photos; onClickPhoto must still be supplied even though there is nothing to open.
 */
internal val referencePhotoEmpty: @Composable () -> Unit =  {
    ReferencePhotoTaskField(
        photos = emptyList(),
        onClickPhoto = { _, _ -> },
        modifier = Modifier.fillMaxWidth())
}


/**
 * The same 16dp square as the photo item spacers. The LazyItemScope receiver means it can run only
 * within a lazy list item.
 */
internal val referencePhotoSpacer: @Composable LazyItemScope.() -> Unit =  {
    Spacer(Modifier.size(16.dp))
}
