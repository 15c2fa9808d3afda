/*
 * Logs the planned expiry time as raw millis and as a short localized date, suspends for the given
 * delay, then logs out with the stored auth info if there is any.
 */
package ru.sollatro.tkoonline.service

import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity

suspend fun forceLogout(expiredTime: Long, authInfo: AuthInfoEntity?, timeUntilExpired: Long, service: ModelService) {
    val dateText = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT).format(expiredTime)
    logModel("Did force logout expireTime=$expiredTime $dateText creationTime=${authInfo?.creationTime}")
    // If the coroutine is cancelled while waiting, delay throws here and logout is never reached.
    delay(timeUntilExpired)
    try {
        // A null authInfo sends nothing.
        authInfo?.let { service.apiProtocol.logout(it) }
    } catch (e: Throwable) {
        // logout errors are ignored
    }
}
