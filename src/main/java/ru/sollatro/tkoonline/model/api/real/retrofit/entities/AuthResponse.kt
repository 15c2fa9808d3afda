/*
 * Holds the server's answer to authentication, decoded from JSON by kotlinx.serialization, with
 * each property bound to its server key through SerialName. Expiry and current time are kept as
 * raw strings, unparsed.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the JSON and take the default. A missing key for a
 * property without one makes decoding fail.
 */
@Serializable
data class AuthResponse(
    @SerialName("access_key")
    val accessKey: String,

    @SerialName("expire")
    val expireTime: String,

    @SerialName("current_time")
    val currentTime: String,

    @SerialName("no_kp_photo")
    val noKpPhoto: Int = 0,

    @SerialName("que_name")
    val queName: String,

    @SerialName("tags_queue_name")
    val tagsQueueName: String,

    @SerialName("max_distance")
    val maxDistance: Int,

    @SerialName("allowed_tasks")
    val allowedTasks: List<Int>,

    @SerialName("allowed_garbage_types")
    val allowedGarbageTypes: List<Int>,

    @SerialName("manual_location")
    val enableToSetManualLotion: Int? = null,

    @SerialName("app_version_number")
    val appVersionNumber: Int? = null,

    @SerialName("app_download_url")
    val appDownloadUrl: String? = null,

    @SerialName("tag_enable")
    val bleTagEnable: Int = 0,

    @SerialName("garbage_sources")
    val garbageSourcesEnable: Int = 0,

    @SerialName(CAR_MASS_SERVER_NAME)
    val carMass: String? = null,

    @SerialName("clean_token_time")
    val clearTokenTime: String? = null
) {
    companion object {
        /**
         * Being const, this key can serve as the SerialName argument above.
         */
        const val CAR_MASS_SERVER_NAME = "car_mass"
    }
}
