/*
 * Holds four Android Location points, each with provider name "Mock Location" and coordinates set
 * in apply; Location is mutable, so changing one changes it for every reader.
 */
package ru.sollatro.tkoonline.model.api.local

import android.location.Location

object Locations {
    val moscow = Location("Mock Location").apply {
        latitude = 55.751244
        longitude = 37.618423
    }

    val tver = Location("Mock Location").apply {
        latitude = 56.854299
        longitude = 35.897018
    }

    val moscowKremlin = Location("Mock Location").apply {
        latitude = 55.75212566827217
        longitude = 37.61755924863072
    }

    val moscowOhotnyRyd = Location("Mock Location").apply {
        latitude = 55.756549426356344
        longitude = 37.61573530042173
    }
}
