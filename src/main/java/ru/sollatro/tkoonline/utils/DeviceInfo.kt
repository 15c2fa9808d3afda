/*
 * Builds a device label from the manufacturer and model.
 */
package ru.sollatro.tkoonline.utils

import android.os.Build
import java.util.Locale

fun getDeviceName(): String {
    val model = Build.MODEL
    val manufacturer = Build.MANUFACTURER
    // Case-insensitive prefix check avoids repeating the manufacturer when the model already
    // starts with it.
    val name = if (model.startsWith(manufacturer, true)) {
        Build.MODEL
    } else {
        Build.MANUFACTURER+ " " + Build.MODEL
    }
    return if (name.isNotEmpty()) {
        name[0].let { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() } + name.substring(
            1
        )
    } else {
        name
    }
}
