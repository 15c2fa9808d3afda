// Stand-in for Yandex MapKit, which is not served here: a plain view that draws nothing; a tap on
// it goes to the nearest placemark or cluster of its map.
package com.yandex.mapkit.mapview

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import com.yandex.mapkit.map.MapWindow

class MapView(context: Context) : FrameLayout(context) {
    val mapWindow = MapWindow(this)

    /** No tiles are loaded, so there is nothing to start or stop. */
    fun onStart() {}

    fun onStop() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) mapWindow.map.tap(event.x, event.y)
        return true
    }
}
