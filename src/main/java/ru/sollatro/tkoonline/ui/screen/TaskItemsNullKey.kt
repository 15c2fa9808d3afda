/*
 * Key function that ignores its item and always returns null.
 */
package ru.sollatro.tkoonline.ui.screen

private object TaskItemsNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?) = null
}
