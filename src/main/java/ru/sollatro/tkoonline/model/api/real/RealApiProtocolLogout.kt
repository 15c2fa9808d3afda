/*
 * Ends the server session with the stored auth header, and resets local auth on success or on a
 * 401 or 403 reply.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.authHeader

internal suspend fun RealApiProtocol.logout(api: RetrofitApi, authInfo: AuthInfoEntity?): Boolean {
    if (authInfo == null) {
        return true
    }
    // With no auth info or no header, there is no session to end, so logout counts as done.
    val authHeader = authInfo.authHeader
        ?: return true
    val destroyResponse = api.logout(authHeader)
    if (destroyResponse.isSuccessful || destroyResponse.code() == 401 || destroyResponse.code() == 403) {
        resetAuth()
    }
    return destroyResponse.isSuccessful
}
