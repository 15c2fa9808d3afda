/*
 * Maps a row index to the content type of that list item.
 */
package ru.sollatro.tkoonline.ui.screen

private class MapItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
