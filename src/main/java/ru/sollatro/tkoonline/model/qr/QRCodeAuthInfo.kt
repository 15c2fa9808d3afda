/*
 * Login data decoded from a QR code, with its short keys mapped to properties; only car_id and
 * pass are required, and the rest default to null.
 */
package ru.sollatro.tkoonline.model.qr

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QRCodeAuthInfo(
        @SerialName(value = "car_id") val carId: Int,
        @SerialName(value = "pass") val password: String,
        @SerialName(value = "reg_num") val regNumber: String? = null,
        @SerialName(value = "server") val serverPrefix: String? = null,
        @SerialName(value = "port") val telemetryPort: String? = null
) {

    fun getLogin() = carId.toString()
}
