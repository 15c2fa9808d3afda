/*
 * Holds permission state for the view. The set of granted permissions lives in PermissionsModel:
 * this class forwards apply, allow and deny calls to it and exposes its flow read-only. The
 * installation-setting and battery-optimization flags are kept only here, in two state flows that
 * start as false and are written through coroutines in viewModelScope.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.PermissionsModel

class PermissionsViewModel @Inject constructor(
    private val permissionsModel: PermissionsModel
) : ViewModel() {
    var showOnlyPermissionsScreen = false

    /**
     * This is a read-only view of the model's shared flow, so collectors see the model's updates
     * but cannot emit into it.
     */
    val allowedPermissions: SharedFlow<Set<String>> = permissionsModel.allowedPermissions.asSharedFlow()

    private val mutableAllowedInstallationSetting = MutableStateFlow(false)
    private val mutableIgnoringBatteryOptimization = MutableStateFlow(false)

    val allowedInstallationSetting: StateFlow<Boolean>
        get() = mutableAllowedInstallationSetting.asStateFlow()

    val ignoringBatteryOptimization: StateFlow<Boolean>
        get() = mutableIgnoringBatteryOptimization.asStateFlow()

    fun applyPermissions(permissions: Map<String, Boolean>) {
        permissionsModel.applyPermissions(permissions)
    }

    fun allowPermission(permission: String) {
        permissionsModel.allowPermission(permission)
    }

    fun denyPermission(permission: String) {
        permissionsModel.denyPermission(permission)
    }

    fun setAllowInstallationSetting(isAllow: Boolean) {
        viewModelScope.launch {
            // A StateFlow skips a value equal to the current one, so setting the same flag again
            // does not notify collectors.
            mutableAllowedInstallationSetting.emit(isAllow)
        }
    }

    fun setIgnoreBatteryOptimization(isAllow: Boolean) {
        viewModelScope.launch {
            mutableIgnoringBatteryOptimization.emit(isAllow)
        }
    }
}
