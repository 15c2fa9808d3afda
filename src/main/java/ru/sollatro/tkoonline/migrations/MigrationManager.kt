/*
 * Compares the installed app's version code with the one stored in UserPreferences. When the
 * installed code is higher, it logs the step and stores the new code.
 */
package ru.sollatro.tkoonline.migrations

import android.app.Activity
import androidx.core.content.pm.PackageInfoCompat
import javax.inject.Inject
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.preferences.UserPreferences

/**
 * Runs once per new app version, before the stored data is read, and records the version.
 */
class MigrationManager @Inject constructor(
    private val userPreferences: UserPreferences
) {

    fun applyMigrations(activity: Activity) {
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val appVersion = PackageInfoCompat.getLongVersionCode(packageInfo)
        val lastAppVersion = userPreferences.lastAppVersion
        // Stored 5, installed 7: logs and stores 7. Stored 7 or 8, installed 7: returns and
        // nothing changes.
        if (lastAppVersion >= appVersion) return
        logModel("Migrate from version $lastAppVersion to $appVersion")
        userPreferences.lastAppVersion = appVersion
    }
}
