/*
 * Collects permission events from a flow and sends each type to an activity settings screen.
 * ShowSettings and ShowLocationBackgroundSettings both open device settings, while
 * ShowInstallationSettings requests install permissions.
 */
package ru.sollatro.tkoonline.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.sollatro.tkoonline.extensions.requestInstallationPerms
import ru.sollatro.tkoonline.extensions.showDeviceSettings
import ru.sollatro.tkoonline.viewmodel.PermissionEvent
import ru.sollatro.tkoonline.viewmodel.PermissionEventType

class PermissionEventCollector(private val activity: MainActivity) : FlowCollector<PermissionEvent?> {
    override suspend fun emit(value: PermissionEvent?) {
        when (value?.type) {
            // A null event lands in this branch and does nothing.
            null -> Unit
            PermissionEventType.ShowSettings -> activity.showDeviceSettings()
            PermissionEventType.ShowInstallationSettings -> activity.requestInstallationPerms()
            PermissionEventType.ShowLocationBackgroundSettings -> activity.showDeviceSettings()
        }
    }
}
