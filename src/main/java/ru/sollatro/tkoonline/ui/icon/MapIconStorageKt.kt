/*
 * Turns model coordinates into map points and draws round status marker bitmaps. iconBitmapFor
 * paints layers in a fixed order on one ARGB_8888 canvas: a grey disk, an optional white text
 * plaque to the right, a status-coloured disk, an optional white inner disk and a scaled icon.
 * Each later layer covers the earlier ones.
 */
@file:JvmName("MapIconStorageKt")

package ru.sollatro.tkoonline.ui.icon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.ui.graphics.toArgb
import com.yandex.mapkit.geometry.Point
import kotlin.math.sqrt
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.local.IMarkerStatus
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.ui.theme.STATUS_GREY

val LocalTask.mapPoint get() = Point(latitude, longitude)
val GarbageSourceEntity.mapPoint get() = Point(latitude, longitude)
val ZoneWithoutRouteEntity.mapPoint get() = Point(latitude, longitude)

/**
 * Copies the nullable coordinates into locals so the null checks smart-cast, and returns a point
 * only when both coordinates are set.
 */
val LocalTask.prevMapPoint
    get() : Point? {
        val prevLatitude = prevLatitude
        val prevLongitude = prevLongitude
        if (prevLatitude != null && prevLongitude != null) {
            return Point(prevLatitude, prevLongitude)
        }
        return null
    }

fun iconBitmapFor(
        markerStatus: IMarkerStatus,
        icon: Bitmap?,
        iconSize: Int,
        pxInDp: Int,
        text: String?,
        fillIn: Boolean = false
): Bitmap {
    // For an iconSize of 48, the radius is 24, the coloured ring reaches 22.8, the white inner
    // disk is 19.2, the padding is 9.6 and the text size is 28.8.
    val circleR = (iconSize / 2).toFloat()

    val r = minOf(circleR, circleR)
    val innerCircleR = r * .95f
    val boldCircleInnerR = r * .80f

    val rectPadding = iconSize * .2f

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = iconSize - 2f * rectPadding
        color = Color.BLACK
    }

    val rect = Rect()
    if (!text.isNullOrBlank()) {
        textPaint.getTextBounds(text, 0, text.length, rect)
    }

    val rectSideWidth = rectPadding / 2f
    // Only a null text gives an extra width of 0. Otherwise the width adds half a padding, the
    // text width and one padding, for example 4.8 + 40 + 9.6 = 54.4 for text 40px wide at size 48.
    val rectWidth = if (text == null) 0f else rectSideWidth + (rect.width() + rectPadding)

    val w = iconSize + rectWidth

    val bmp = Bitmap.createBitmap(w.toInt(), iconSize, Bitmap.Config.ARGB_8888)
    val c = Canvas(bmp)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // серая подложка под кругом статуса
    circlePaint.color = STATUS_GREY.toArgb()
    c.drawCircle(circleR, circleR, r, circlePaint)

    // если задан текст, рисуем плашку с текстом справа от круга
    if (text != null && !text.isBlank()) {
        // The plaque starts at the circle centre, so its left end hides under the coloured disk
        // drawn next. It is inset vertically by r - boldCircleInnerR, which is 4.8 at size 48.
        val rectWithText = RectF(r, r - boldCircleInnerR, w, iconSize - (r - boldCircleInnerR))
        circlePaint.color = Color.WHITE
        c.drawRoundRect(rectWithText, 6f * pxInDp, 6f * pxInDp, circlePaint)
        c.drawText(text, iconSize + rectPadding / 4, (iconSize + rect.height() / 1.5f) / 2f, textPaint)
    }

    // закрашиваем круг цветом статуса
    circlePaint.color = markerStatus.mapColor.toArgb()
    c.drawCircle(circleR, circleR, innerCircleR, circlePaint)

    // белым цветом закрашиваем круг пожирнее
    if (!fillIn) {
        // можно сделать иконку целиком залитой цветом статуса
        circlePaint.color = Color.WHITE
        c.drawCircle(circleR, circleR, boldCircleInnerR, circlePaint)
    }

    // если задана иконка
    if (icon != null) {
        // Fits the icon into the square inscribed in the white inner disk, with side
        // boldCircleInnerR·√2 and offset circleR − boldCircleInnerR/√2. At size 48 these are 27
        // and 10.
        val startInto = (boldCircleInnerR * sqrt(2f)).toInt()
        val halfInto = (circleR - boldCircleInnerR / sqrt(2f)).toInt()
        val rectangle = Rect(halfInto, halfInto, halfInto + startInto, halfInto + startInto)
        c.drawBitmap(icon, Rect(0, 0, icon.width, icon.height),
                rectangle, paint)
    }
    return bmp
}
