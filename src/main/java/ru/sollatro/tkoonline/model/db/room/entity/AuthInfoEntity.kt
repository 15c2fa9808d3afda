/*
 * Holds one stored authorization record: token and expiry, server URLs, queue names, feature
 * flags, limits, allowed type ids and app-update fields.
 */
package ru.sollatro.tkoonline.model.db.room.entity

/**
 * id is the only var and defaults to 0; being in the primary constructor, it takes part in equals,
 * hashCode and copy.
 */
data class AuthInfoEntity(
    val login: String,
    val baseUrl: String,
    val telemetryServerUrl: String,
    val token: String,
    val expireMillis: Long,
    val noKpPhoto: Boolean,
    val queName: String,
    val tagsQueName: String,
    val isActive: Boolean,
    val phone: String,
    val regNumber: String?,
    val maxDistance: Int,
    val allowedTaskTypeIds: List<Int>,
    val allowedGarbageTypeIds: List<Int>,
    val creationTime: Long,
    val enableToSetManualLotion: Boolean,
    val appVersionNumber: Int?,
    val appDownloadUrl: String?,
    val carMass: String?,
    val isBleTagEnable: Boolean,
    val garbageSourcesEnable: Boolean,
    val clearTokenTime: String?,
    var id: Long = 0
)
