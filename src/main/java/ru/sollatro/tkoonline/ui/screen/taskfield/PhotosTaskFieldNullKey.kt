package ru.sollatro.tkoonline.ui.screen.taskfield

/**
 * Функция, возвращающая null для любого элемента списка фото.
 */
private object PhotosTaskFieldNullKey : (Any?) -> Nothing? {
    /**
     * Nothing? admits only null, so every argument yields the same null.
     */
    override fun invoke(index: Any?): Nothing? = null
}
