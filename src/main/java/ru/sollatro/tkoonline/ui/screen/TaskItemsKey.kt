/*
 * Maps a row index to the key of that task item.
 */
package ru.sollatro.tkoonline.ui.screen

private class TaskItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
