package ru.sollatro.tkoonline.service.kiosk

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context

/**
 * Pins the app's task (lock task mode) while kiosk mode is on. As device owner the app allows
 * itself lock task mode and installs updates without asking.
 */
class KioskService {

    fun isAdmin(context: Context): Boolean =
        devicePolicyManager(context).isDeviceOwnerApp(context.packageName)

    /**
     * Pins the task again when kiosk mode was left on.
     */
    fun onCreateActivity(activity: Activity) {
        if (KioskPreferences(activity).isEnableKioskModeFlow().value) startLock(activity)
    }

    fun startLock(activity: Activity) {
        if (isAdmin(activity)) {
            devicePolicyManager(activity).setLockTaskPackages(
                ComponentName(activity, AppAdminReceiver::class.java),
                arrayOf(activity.packageName)
            )
        }
        activity.startLockTask()
    }

    fun stopLock(activity: Activity) {
        activity.stopLockTask()
    }

    private fun devicePolicyManager(context: Context) =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
}
