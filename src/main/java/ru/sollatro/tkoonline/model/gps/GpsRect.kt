/*
 * Bounding box of geographic points. Builder widens its edges as each point is added, and build
 * returns null when no point was added.
 */
package ru.sollatro.tkoonline.model.gps

data class GpsRect(
    val left: Double,
    val top: Double,
    val right: Double,
    val bottom: Double
) {
    class Builder {
        private var left: Double? = null
        private var top: Double? = null
        private var right: Double? = null
        private var bottom: Double? = null

        /**
         * left and right hold the smallest and largest latitude, top and bottom the largest and
         * smallest longitude. For example, (10, 40) and (12, 38) give left 10, right 12, top 40,
         * bottom 38.
         */
        fun addPoint(latitude: Double, longitude: Double) {
            left.let {
                if (it == null || it > latitude) left = latitude
            }
            right.let {
                if (it == null || it < latitude) right = latitude
            }
            top.let {
                if (it == null || it < longitude) top = longitude
            }
            bottom.let {
                if (it == null || it > longitude) bottom = longitude
            }
        }

        fun build(): GpsRect? {
            val left = left
            val top = top
            val right = right
            val bottom = bottom
            // The first addPoint sets all four fields together, so this is null only before any
            // point is added.
            return if (left != null && top != null && right != null && bottom != null) {
                GpsRect(left, top, right, bottom)
            } else null
        }
    }
}
