/*
 * Formats raw phone characters for display by inserting separators at fixed positions, and
 * supplies offset mappings so the cursor moves correctly between raw and masked text. maskFilter
 * picks one of two masks by whether the text starts with '+', and pairs each with its own mapping
 * object. The insertion indices in each loop must stay in step with the thresholds of the matching
 * mapping.
 */
package ru.sollatro.tkoonline.ui.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

internal fun maskFilter(text: AnnotatedString): TransformedText {

    val number = text.text

    // With a leading '+' the country code is two characters, so each separator sits one index
    // later than in the other mask: "+79991234567" becomes "+7 (999) 123-45-67".
    return if (text.text.isNotEmpty() && text.text[0] == '+') {
        val out = buildAnnotatedString {
            for (i in 0 until number.length) {
                when (i) {
                    2 -> append(" (")
                    5 -> append(") ")
                    8 -> append("-")
                    10 -> append("-")
                }
                append(number[i])
            }
        }
        TransformedText(out, plusNumberOffsetTranslator)
    } else {
        // "89991234567" becomes "8 (999) 123-45-67".
        val out = buildAnnotatedString {
            for (i in 0 until number.length) {
                when (i) {
                    1 -> append(" (")
                    4 -> append(") ")
                    7 -> append("-")
                    9 -> append("-")
                }
                append(number[i])
            }
        }
        TransformedText(out, numberOffsetTranslator)
    }
}

private val plusNumberOffsetTranslator = object : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        return when {
            // Each band adds the width of the separators inserted before it: original 3 maps to 5,
            // just past " (", and 12 maps to 18, the full masked length.
            offset <= 2 -> offset
            offset <= 5 -> offset + 2
            offset <= 8 -> offset + 4
            offset <= 10 -> offset + 5
            offset <= 11 -> offset + 6
            else -> offset + 6
        }
    }

    override fun transformedToOriginal(offset: Int): Int {
        return when {
            offset <= 2 -> offset
            // A transformed position inside an inserted separator snaps back to the raw index
            // where that separator sits: transformed 3, inside " (", gives 2.
            offset <= 7 -> (offset - 2).coerceAtLeast(2)
            offset <= 12 -> (offset - 4).coerceAtLeast(5)
            offset <= 15 -> (offset - 5).coerceAtLeast(8)
            offset <= 17 -> (offset - 6).coerceAtLeast(10)
            else -> offset - 6
        }
    }
}

private val numberOffsetTranslator = object : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        return when {
            offset <= 1 -> offset
            offset <= 4 -> offset + 2
            offset <= 7 -> offset + 4
            offset <= 9 -> offset + 5
            offset <= 10 -> offset + 6
            else -> offset + 6
        }
    }

    override fun transformedToOriginal(offset: Int): Int {
        return when {
            offset <= 1 -> offset
            offset <= 6 -> (offset - 2).coerceAtLeast(1)
            offset <= 11 -> (offset - 4).coerceAtLeast(4)
            offset <= 14 -> (offset - 5).coerceAtLeast(7)
            offset <= 16 -> (offset - 6).coerceAtLeast(9)
            else -> offset - 6
        }
    }
}
