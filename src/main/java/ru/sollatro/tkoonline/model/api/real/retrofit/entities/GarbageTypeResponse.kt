/*
 * Serializable garbage type record, where two properties are read from differently named keys.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The icon_url key fills iconUrlPrefix, and allowedVolumes stays null when allowed_volumes is
 * absent.
 */
@Serializable
data class GarbageTypeResponse(
    val id: Int,
    val name: String,
    @SerialName("icon_url")
    val iconUrlPrefix: String,
    @SerialName("allowed_volumes")
    val allowedVolumes: List<String>? = null
)
