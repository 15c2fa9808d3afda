/*
 * Strips all whitespace and regroups the characters with spaces before indices 1, 4 and 6.
 */
package ru.sollatro.tkoonline.ui.transformation

fun String.removeAllWhitespace(): String = Regex("\\s").replace(this, "")

fun String.formatRegNumber(): String {
    var count = 0
    val formatted = StringBuilder()
    for (char in this.removeAllWhitespace()) {
        // For example, "A123BC77" becomes "A 123 BC 77".
        when (count++) {
            1, 4 -> formatted.append(" ")
            6 -> formatted.append(" ")
        }
        formatted.append(char)
    }
    return formatted.toString()
}
