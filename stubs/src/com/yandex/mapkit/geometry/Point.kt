// Stand-in for Yandex MapKit, which is not served here: points and polylines.
package com.yandex.mapkit.geometry

data class Point(val latitude: Double, val longitude: Double)

class Polyline(val points: List<Point>)

object PolylineBuilderFactory {
    fun create() = PolylineBuilder()
}

class PolylineBuilder {
    private val points = mutableListOf<Point>()

    fun append(point: Point) {
        points += point
    }

    fun build() = Polyline(points.toList())
}
