/*
 * Forwards one Boolean per incoming value, telling whether that value, read as a set of permission
 * names, holds every entry of the three permission lists.
 */
package ru.sollatro.tkoonline.ui.screen

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.BACKGROUND_LOCATION_PERMISSIONS
import ru.sollatro.tkoonline.PERMISSIONS
import ru.sollatro.tkoonline.PHONE_PERMISSIONS

/**
 * Maps a set of granted permissions to whether all required permissions are granted.
 */
class AllPermissionsGrantedCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a non-Set value throws ClassCastException, and element types are not
        // checked at runtime.
        value as Set<String>
        val isGranted =
            value.containsAll(PERMISSIONS.toList()) &&
                    value.containsAll(PHONE_PERMISSIONS.toList()) &&
                    value.containsAll(BACKGROUND_LOCATION_PERMISSIONS.toList())
        collector.emit(isGranted)
    }
}
