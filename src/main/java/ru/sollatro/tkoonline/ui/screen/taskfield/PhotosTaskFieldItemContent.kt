/*
 * Renders one row of the photo list: the photo at the given index is passed, with the delete and
 * click callbacks, to PhotoItem.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.sollatro.tkoonline.model.local.LocalPhoto

/**
 * Функция контента, на основе которого создаются позиции списка фото.
 */
@Composable
private fun PhotosTaskFieldItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<LocalPhoto>,
    onDeletePhoto: (LocalPhoto) -> Unit,
    onClickPhoto: (LocalPhoto) -> Unit,
) {
    // The index must lie within items, or this lookup throws.
    items[index].apply {
        PhotoItem(
            this,
            onDeletePhoto,
            onClickPhoto,
        )
    }
}
