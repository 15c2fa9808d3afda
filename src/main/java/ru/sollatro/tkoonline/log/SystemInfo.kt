package ru.sollatro.tkoonline.log

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import ru.sollatro.tkoonline.utils.getDeviceName

/**
 * One line for the log at start: app version, device and Android version.
 */
fun systemInfoString(context: Context): String {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    return "App ${packageInfo.versionName} (${PackageInfoCompat.getLongVersionCode(packageInfo)}), " +
            "device ${getDeviceName()}, Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
}
