/*
 * Hooks the phone mask into a Compose text field, delegating all formatting and cursor mapping to
 * maskFilter.
 */
package ru.sollatro.tkoonline.ui.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return maskFilter(text)
    }
}
