/*
 * Draws a square pie marker with a grey disc, one equal coloured slice per item, a white inner
 * disc and the item count in black. updateData stores the items and the colour function, then
 * rebuilds the slices. onSizeChanged recomputes the geometry and text placement and rebuilds the
 * slices, because their bounds depend on the centre. onDraw only reads these precomputed values.
 */
package ru.sollatro.tkoonline.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.compose.ui.graphics.toArgb
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import ru.sollatro.tkoonline.ui.theme.STATUS_GREY

class ClusterView<T : Any>(context: Context) : View(context) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
    private val solidPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
    private val greyPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
        color = STATUS_GREY.toArgb()
    }

    private var size: Int = 0
    private var center: Float = 0.0f
    private var radiusSmall: Float = 0.0f
    private var textOffsetX: Float = 0.0f
    private var textOffsetY: Float = 0.0f
    private val segments = mutableListOf<Segment>()
    private var text: String = ""
    private var getMarkerColorFunc: (T.() -> Int)? = null

    private var tasks: List<T> = emptyList()

    fun updateData(newDataObjects: List<T>, getMarkerColor: T.() -> Int) {
        tasks = newDataObjects
        getMarkerColorFunc = getMarkerColor
        updateValues()
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        val dimen = max(0, min(width, height))
        size = dimen
        center = dimen / 2.0f
        radiusSmall = center * 0.8f

        // The text size is 60% of the side: a side of 100 px gives 60 px.
        textPaint.setTextSize(size - 2 * (size * 0.2f))
        textPaint.setColor(Color.BLACK)

        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        // The text starts half its width left of the centre, and its baseline sits half its height
        // below the centre, so the glyphs are roughly centred.
        textOffsetX = floor(center - (bounds.width() / 2.0f))
        textOffsetY = floor(center + (bounds.height() / 2.0f))

        updateValues()
    }

    private fun updateValues() {
        text = tasks.size.toString()
        segments.clear()

        // Each item gets an equal sweep: 3 items give 120° apiece. With no items the loop adds no
        // slices, so only the grey and white discs show.
        val angel = (360.0f / tasks.size)

        tasks.forEachIndexed { index, obj ->
            val left = 0.0f
            val top = 0.0f
            val right = center * 2.0f
            val bottom = center * 2f
            // Canvas angles run clockwise from 3 o'clock, so 90° starts the first slice at the
            // bottom.
            val startAngel = 90 + index * angel
            // If items exist but no colour function was stored, this throws instead of drawing a
            // slice with no colour.
            val color = requireNotNull(getMarkerColorFunc?.invoke(obj))
            val segment = Segment(
                left = left,
                top = top,
                right = right,
                bottom = bottom,
                startAngel = startAngel,
                angel = angel,
                color = color,
            )
            segments.add(segment)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawCircle(center, center, center, greyPaint)
        segments.forEach { value ->
            solidPaint.color = value.color
            canvas.drawArc(
                value.left,
                value.top,
                value.right,
                value.bottom,
                value.startAngel,
                value.angel,
                true,
                solidPaint,
            )
        }
        // The white disc has a radius of 0.8 of the centre distance, which leaves a coloured ring:
        // with a side of 100, the radius is 40 and the ring is 10 px wide.
        solidPaint.setColor(Color.WHITE)
        canvas.drawCircle(center, center, radiusSmall, solidPaint)
        canvas.drawText(text, textOffsetX, textOffsetY, textPaint)
    }
}
