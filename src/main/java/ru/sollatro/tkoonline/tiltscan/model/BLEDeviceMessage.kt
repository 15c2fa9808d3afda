/*
 * Holds one manufacturer-data entry from a scan: id, payload, receipt time and device address.
 */
package ru.sollatro.tkoonline.tiltscan.model

data class BLEDeviceMessage(val companyId: Int, val message: ByteArray, val dateMillis: Long, val macAddress: String)
