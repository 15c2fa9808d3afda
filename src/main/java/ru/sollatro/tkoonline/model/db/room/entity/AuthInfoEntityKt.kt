/*
 * Derives an authorization header, session validity, an app-update check and formula constants
 * from a stored auth record.
 */
@file:JvmName("AuthInfoEntityKt")

package ru.sollatro.tkoonline.model.db.room.entity

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.InvalidAppVersionError
import ru.sollatro.tkoonline.utils.TrueTimeProvider

val AuthInfoEntity.authHeader get() = "Bearer $token"

/**
 * A null receiver counts as unauthorized; expiry is compared with NTP-based time, not the device
 * clock.
 */
val AuthInfoEntity?.isAuthorized
    get() = this != null
            && token.isNotBlank()
            && queName.isNotBlank()
            && expireMillis > TrueTimeProvider.ntpTimeMillis()

fun AuthInfoEntity.checkAppVersion() {
    // A null version becomes Int.MIN_VALUE, so nothing is thrown without a version number, even
    // when a download URL is set.
    val version = appVersionNumber ?: Int.MIN_VALUE
    if (appDownloadUrl != null) {
        if (version > 423) {
            logModel("Detect new app version [version=$version, newApkUrl=$appDownloadUrl]")
            throw InvalidAppVersionError(this, appDownloadUrl)
        }
    }
}

val AuthInfoEntity?.formulaConstants: Map<String, String?> get() = mapOf(
    "car_mass" to this?.carMass
)
