/*
 * Builds one platform scan filter per company id, which keeps only advertisements carrying that
 * manufacturer id.
 */
@file:JvmName("BLEFiltersKt")

package ru.sollatro.tkoonline.tiltscan.model

import android.bluetooth.le.ScanFilter

fun Collection<BLECompany>.createScanFilter() = map { it.createScanFilter() }

fun BLECompany.createScanFilter(): ScanFilter = id.createCompanyIdFilter()

fun Int.createCompanyIdFilter(): ScanFilter =
        ScanFilter.Builder()
                .setManufacturerData(this, byteArrayOf())
                .build()
