/*
 * Maps an index to its item's content type; an out-of-range index throws.
 */
package ru.sollatro.tkoonline.ui.screen

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
