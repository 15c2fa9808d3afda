/*
 * Turns a per-photo key function into an index-based one by looking each index up in the held
 * list.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import ru.sollatro.tkoonline.model.local.LocalPhoto

/**
 * Функция создания ключей списка фото.
 */
private class PhotosTaskFieldKey(
    private val key: (LocalPhoto) -> Any?,
    private val items: List<LocalPhoto>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
