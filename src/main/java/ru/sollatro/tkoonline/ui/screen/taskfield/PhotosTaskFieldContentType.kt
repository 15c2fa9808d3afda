package ru.sollatro.tkoonline.ui.screen.taskfield

import ru.sollatro.tkoonline.model.local.LocalPhoto

/**
 * Функция возвращения типа контента для списка фото.
 */
private class PhotosTaskFieldContentType(
    private val contentType: (LocalPhoto) -> Any?,
    private val items: List<LocalPhoto>,
) : (Int) -> Any? {
    /**
     * index must lie in 0 until items.size, or items[index] throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
