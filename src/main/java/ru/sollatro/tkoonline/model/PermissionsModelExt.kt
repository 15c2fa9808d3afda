/*
 * Checks a set of granted permission names against what each feature needs. Several checks return
 * true without looking at the set when isQPlus() returns false. isAllowAllPermissions combines the
 * individual checks but does not include isAllowBle.
 */
@file:JvmName("PermissionsModelKt")

package ru.sollatro.tkoonline.model

import android.Manifest
import ru.sollatro.tkoonline.extensions.isQPlus
import ru.sollatro.tkoonline.extensions.isSPlus

fun Set<String>.isAllowedCamera(): Boolean {
    return contains(Manifest.permission.CAMERA)
}

fun Set<String>.isAllowedLocation(): Boolean {
    // Both fine and coarse location must be present; either one alone gives false.
    return containsAll(
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    )
}

fun Set<String>.isAllowLocationBackground(): Boolean {
    if (isQPlus())
        return contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    return true
}

fun Set<String>.isAllowPhoneCall(): Boolean {
    if (isQPlus()) {
        return contains(Manifest.permission.CALL_PHONE)
    }
    return true
}

fun Set<String>.isAllowChangeNetworkState(): Boolean {
    if (isQPlus()) {
        return contains(Manifest.permission.CHANGE_NETWORK_STATE)
    }
    return true
}

fun Set<String>.isAllowBle(): Boolean {
    // When isSPlus() is true, only BLUETOOTH_SCAN counts; otherwise both BLUETOOTH_ADMIN and
    // READ_EXTERNAL_STORAGE are required.
    if (isSPlus()) {
        return contains(Manifest.permission.BLUETOOTH_SCAN)
    }
    return containsAll(
        listOf(
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    )
}

fun Set<String>.isAllowPhoneState(): Boolean {
    return contains(Manifest.permission.READ_PHONE_STATE)
}

fun Set<String>.isAllowReadSMS(): Boolean {
    return contains(Manifest.permission.READ_SMS)
}

fun Set<String>.isAllowReadPhoneNumbers(): Boolean {
    if (isQPlus()) {
        return contains(Manifest.permission.READ_PHONE_NUMBERS)
    } else {
        return true
    }
}

/**
 * Stops at the first missing permission. An empty set gives false because camera is checked first.
 */
fun Set<String>.isAllowAllPermissions(): Boolean {
    return isAllowedCamera()
            && isAllowedLocation()
            && isAllowLocationBackground()
            && isAllowPhoneCall()
            && isAllowChangeNetworkState()
            && isAllowPhoneState()
            && isAllowReadSMS()
            && isAllowReadPhoneNumbers()
}
