/*
 * Extension that reports whether a package is visible to this PackageManager, using the
 * flags-object overload on Android 13 and later and the int-flag overload earlier; a missing
 * package yields false.
 */
package ru.sollatro.tkoonline.utils

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

fun PackageManager.isPackageInstalled(packageName: String): Boolean {
    return try {
        val packageInfo: PackageInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, 0)
        }
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
