/*
 * Checks runtime grants for a set of permissions, mirrors each result into PermissionsViewModel,
 * and launches a request only for the missing ones.
 */
package ru.sollatro.tkoonline.extensions

import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import ru.sollatro.tkoonline.viewmodel.PermissionsViewModel

/**
 * Returns true when all permissions are already granted, otherwise requests the missing ones and returns false.
 */
fun Context.checkPermissions(
    permissions: Array<String>,
    permissionsViewModel: PermissionsViewModel,
    requestLocationPermissionLauncher: ActivityResultLauncher<Array<String>>
) = mutableListOf<String>()
    .apply {
        // Every permission is recorded in the view model as allowed or denied before any request,
        // so the view model is updated even when nothing is launched.
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(this@checkPermissions, it) != PackageManager.PERMISSION_GRANTED) {
                // Denied names are also collected. If none are collected, takeIf yields null,
                // nothing is launched and the == null test gives true. If two of three are
                // missing, those two are requested and the result is false.
                permissionsViewModel.denyPermission(it)
                add(it)
            } else
                permissionsViewModel.allowPermission(it)
        }
    }
    .takeIf { it.isNotEmpty() }
    ?.also { requestLocationPermissionLauncher.launch(it.toTypedArray()) } == null

fun Context.isAllPermissionsAllow(permissions: List<String>) = permissions
    .all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/**
 * Unlike the checks above, this uses checkCallingOrSelfPermission, so during an IPC call the
 * caller's grant also counts.
 */
fun Context.isGranted(permission: String): Boolean = checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
