/*
 * Holds one task type decoded from JSON by kotlinx.serialization, with its flags, object type, the
 * integer lists required for success or failure, and its nested field definitions.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id and fields use their property names as JSON keys; since no property has a default, decoding
 * fails if any key is missing.
 */
@Serializable
data class TaskTypeResponse(
        val id: Int,
        @SerialName("code")
        val code: String,
        @SerialName("name")
        val name: String,
        @SerialName("icon_url")
        val iconUrlPrefix: String,
        @SerialName("qr_scan")
        val needQrScan: Boolean,
        @SerialName("changeable_containers")
        val canChangeContainers: Boolean,
        @SerialName("object")
        val objectType: String,
        @SerialName("required_to_success")
        val requiredToSuccessFields: List<Int>,
        @SerialName("required_to_fail")
        val requiredToFailFields: List<Int>,
        val fields: List<TaskTypeFieldResponse>
)
