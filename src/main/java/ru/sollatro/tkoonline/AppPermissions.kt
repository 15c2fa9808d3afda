/*
 * Builds the permission-name arrays the app works with. The Bluetooth, storage and
 * background-location entries depend on the device's Android version, read when each array is
 * first initialized.
 */
package ru.sollatro.tkoonline

import android.Manifest
import ru.sollatro.tkoonline.extensions.isQPlus
import ru.sollatro.tkoonline.extensions.isSPlus

val PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CHANGE_NETWORK_STATE)
    .run {
        // From Android 12 (S) the runtime Bluetooth scan and connect permissions are used. Below
        // S, Bluetooth admin and external-storage read are used instead. Each branch adds two
        // entries, so the array holds seven.
        if (isSPlus()) this + Manifest.permission.BLUETOOTH_SCAN + Manifest.permission.BLUETOOTH_CONNECT
        else this + Manifest.permission.BLUETOOTH_ADMIN + Manifest.permission.READ_EXTERNAL_STORAGE
    }

val PHONE_PERMISSIONS = mutableListOf<String>().also {
    it.add(Manifest.permission.READ_PHONE_STATE)
    it.add(Manifest.permission.READ_PHONE_NUMBERS)
}.toTypedArray()

/**
 * This array is empty below Android 10, where background location is not a separate permission.
 */
val BACKGROUND_LOCATION_PERMISSIONS = mutableListOf<String>().also {
    if (isQPlus())
        it.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}.toTypedArray()

val LOCATION_PERMISSIONS = mutableListOf<String>().also {
    it.add(Manifest.permission.ACCESS_FINE_LOCATION)
    it.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    if (isQPlus())
        it.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}.toTypedArray()
