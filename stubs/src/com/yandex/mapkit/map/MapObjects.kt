// Stand-in for Yandex MapKit, which is not served here: map objects (collections, placemarks,
// clusters, polylines) are kept with their tap listeners; nothing is drawn.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline

fun interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

fun interface PlacemarkCreatedCallback {
    fun onPlacemarkCreated(placemark: PlacemarkMapObject)
}

fun interface ClusterListener {
    fun onClusterAdded(cluster: Cluster)
}

fun interface ClusterTapListener {
    fun onClusterTap(cluster: Cluster): Boolean
}

abstract class MapObject {
    var userData: Any? = null
    var zIndex = 0f
    /**
     * Listeners are held strongly here, whereas MapKit keeps only weak references to them, so a
     * listener the caller stops referencing may stop being called there.
     */
    private val tapListeners = mutableListOf<MapObjectTapListener>()

    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners += listener
    }

    /**
     * Only a placemark's own listeners run here, and a listener added to a collection is never
     * called; MapKit instead passes a tap that a placemark's listeners leave unhandled on to its
     * parent collections.
     */
    internal fun tap(point: Point): Boolean = tapListeners.toList().any { it.onMapObjectTap(this, point) }
}

abstract class BaseMapObjectCollection internal constructor(internal val map: Map) : MapObject() {
    internal val children = mutableListOf<MapObject>()

    fun clear() = children.clear()

    fun addPlacemark(callback: PlacemarkCreatedCallback): PlacemarkMapObject =
        PlacemarkMapObject().also { children += it; callback.onPlacemarkCreated(it) }

    internal open fun recluster(): Unit = children.filterIsInstance<BaseMapObjectCollection>().forEach { it.recluster() }

    /** Where a tap can land, with what it does: placemarks, and clusters in clusterized collections. */
    internal open fun tapTargets(): List<Pair<Point, (Point) -> Boolean>> = children.flatMap {
        when (it) {
            is BaseMapObjectCollection -> it.tapTargets()
            is PlacemarkMapObject -> listOf(it.geometry to it::tap)
            else -> emptyList()
        }
    }
}

class MapObjectCollection internal constructor(map: Map) : BaseMapObjectCollection(map) {
    fun addCollection() = MapObjectCollection(map).also { children += it }

    fun addClusterizedPlacemarkCollection(clusterListener: ClusterListener) =
        ClusterizedPlacemarkCollection(map, clusterListener).also { children += it }

    fun addPolyline(polyline: Polyline) = PolylineMapObject(polyline).also { children += it }
}

/**
 * Below minZoom, placemarks within clusterRadius dp of a cluster's first placemark join it; each
 * cluster of two or more goes to the listener, and again whenever the zoom changes.
 */
class ClusterizedPlacemarkCollection internal constructor(
    map: Map,
    private val clusterListener: ClusterListener,
) : BaseMapObjectCollection(map) {
    private var clusterRadius: Double? = null
    private var minZoom = 0
    private var clusters = emptyList<Cluster>()

    fun clusterPlacemarks(clusterRadius: Double, minZoom: Int) {
        this.clusterRadius = clusterRadius
        this.minZoom = minZoom
        recluster()
    }

    override fun recluster() {
        val radius = clusterRadius ?: return
        val groups = mutableListOf<MutableList<PlacemarkMapObject>>()
        children.filterIsInstance<PlacemarkMapObject>().forEach { placemark ->
            val group = groups.takeIf { map.cameraPosition.zoom < minZoom }
                ?.firstOrNull { map.screenDistance(it.first().geometry, placemark.geometry) <= radius }
            if (group != null) group += placemark else groups += mutableListOf(placemark)
        }
        clusters = groups.filter { it.size > 1 }.map(::Cluster)
        clusters.forEach(clusterListener::onClusterAdded)
    }

    override fun tapTargets(): List<Pair<Point, (Point) -> Boolean>> {
        val clustered = clusters.flatMap { it.placemarks }.toSet()
        return clusters.map { cluster -> cluster.appearance.geometry to { _: Point -> cluster.tap() } } +
            children.filterIsInstance<PlacemarkMapObject>().filter { it !in clustered }.map { it.geometry to it::tap }
    }
}

class Cluster internal constructor(val placemarks: List<PlacemarkMapObject>) {
    val appearance = PlacemarkMapObject().apply {
        geometry = Point(placemarks.map { it.geometry.latitude }.average(), placemarks.map { it.geometry.longitude }.average())
    }
    private val tapListeners = mutableListOf<ClusterTapListener>()

    fun addClusterTapListener(listener: ClusterTapListener) {
        tapListeners += listener
    }

    internal fun tap(): Boolean = tapListeners.toList().any { it.onClusterTap(this) }
}

class LineStyle {
    var strokeWidth = 5f
}

class PolylineMapObject internal constructor(val geometry: Polyline) : MapObject() {
    var style = LineStyle()
    var strokeColor = 0
}
