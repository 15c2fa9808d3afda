/*
 * A content-type function that returns null for every item, whatever the item is.
 */
package ru.sollatro.tkoonline.ui.screen

private object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
