// Stand-in for Yandex MapKit, which is not served here: the map keeps its camera, camera listeners
// and map objects, and computes the visible region from the camera and the view's size (Web
// Mercator, 256 dp tiles). Nothing is drawn; moves are not animated. Rotation is not modelled.
package com.yandex.mapkit.map

import android.view.View
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

enum class CameraUpdateReason { GESTURES, APPLICATION }

fun interface CameraListener {
    fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean)
}

class VisibleRegion(val topLeft: Point, val topRight: Point, val bottomLeft: Point, val bottomRight: Point)

class MapWindow internal constructor(view: View) {
    val map = Map(view)
}

class Map internal constructor(private val view: View) {
    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }

    var isRotateGesturesEnabled = true
    var cameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set
    val mapObjects = MapObjectCollection(this)
    private val cameraListeners = mutableListOf<CameraListener>()

    fun addCameraListener(listener: CameraListener) {
        cameraListeners += listener
    }

    fun removeCameraListener(listener: CameraListener) {
        cameraListeners -= listener
    }

    fun move(position: CameraPosition) = move(position, null, null)

    fun move(position: CameraPosition, animation: Animation?, cameraCallback: CameraCallback?) {
        val zoomChanged = position.zoom != cameraPosition.zoom
        cameraPosition = position
        if (zoomChanged) mapObjects.recluster()
        cameraListeners.toList().forEach { it.onCameraPositionChanged(this, position, CameraUpdateReason.APPLICATION, true) }
        cameraCallback?.onMoveFinished(true)
    }

    val visibleRegion: VisibleRegion
        get() {
            val (width, height) = size()
            return VisibleRegion(fromScreen(0.0, 0.0), fromScreen(width, 0.0), fromScreen(0.0, height), fromScreen(width, height))
        }

    /** A tap at view pixels (x, y) goes to the nearest cluster or placemark within 24 dp. */
    internal fun tap(x: Float, y: Float) {
        val density = view.resources.displayMetrics.density.toDouble()
        val point = fromScreen(x / density, y / density)
        mapObjects.tapTargets()
            .map { (at, onTap) -> screenDistance(at, point) to onTap }
            .filter { it.first <= 24.0 }
            .minByOrNull { it.first }
            ?.second?.invoke(point)
    }

    internal fun screenDistance(a: Point, b: Point): Double {
        val (ax, ay) = toWorld(a)
        val (bx, by) = toWorld(b)
        return hypot(ax - bx, ay - by)
    }

    /** The view's size in dp; before layout, the screen's. */
    private fun size(): Pair<Double, Double> {
        val metrics = view.resources.displayMetrics
        val width = if (view.width > 0) view.width else metrics.widthPixels
        val height = if (view.height > 0) view.height else metrics.heightPixels
        return width / metrics.density.toDouble() to height / metrics.density.toDouble()
    }

    private fun worldSize() = 256.0 * 2.0.pow(cameraPosition.zoom.toDouble())

    private fun toWorld(point: Point): Pair<Double, Double> {
        val sinLat = sin(Math.toRadians(point.latitude.coerceIn(-85.0511, 85.0511)))
        return (point.longitude + 180) / 360 * worldSize() to (0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)) * worldSize()
    }

    /** The point at (x, y) dp from the view's top left corner. */
    private fun fromScreen(x: Double, y: Double): Point {
        val (width, height) = size()
        val (centerX, centerY) = toWorld(cameraPosition.target)
        val worldX = centerX + x - width / 2
        val worldY = centerY + y - height / 2
        return Point(Math.toDegrees(atan(sinh(PI * (1 - 2 * worldY / worldSize())))), worldX / worldSize() * 360 - 180)
    }
}
