package ru.sollatro.tkoonline.ui.view

import android.content.Context
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView that keeps to maxLines whatever its ellipsize (TextView alone ellipsizes only the end
 * of a multi-line text): the text is cut at the start, middle or end and an ellipsis put there.
 */
class EllipsizingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : TextView(context, attrs, defStyleAttr) {

    // Set by the first setText, which TextView's constructor makes before this class's fields.
    private lateinit var fullText: CharSequence
    private var ellipsizing = false

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!ellipsizing) fullText = text ?: ""
        super.setText(text, type)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = width - compoundPaddingLeft - compoundPaddingRight
        if (width <= 0 || maxLines == Int.MAX_VALUE) return
        var shown: CharSequence = fullText
        var keep = fullText.length
        while (keep > 0 && lineCount(shown, width) > maxLines) {
            keep--
            shown = cut(keep)
        }
        if (shown.toString() != text.toString()) {
            ellipsizing = true
            text = shown
            ellipsizing = false
        }
    }

    private fun cut(keep: Int): String {
        val text = fullText.toString()
        return when (ellipsize) {
            TextUtils.TruncateAt.START -> ELLIPSIS + text.takeLast(keep)
            TextUtils.TruncateAt.MIDDLE ->
                text.take(keep - keep / 2) + ELLIPSIS + text.takeLast(keep / 2)
            else -> text.take(keep) + ELLIPSIS
        }
    }

    private fun lineCount(text: CharSequence, width: Int): Int =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
            .lineCount

    private companion object {
        const val ELLIPSIS = "\u2026"
    }
}
