/*
 * Re-authenticates with the telemetry server from stored auth info; on failure, the error is
 * printed and reported to the repository, then a logout is attempted.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository

internal suspend fun RealApiProtocol.reauthenticate(repository: GlobalErrorRepository, entity: AuthInfoEntity?) {
    // Without stored auth info nothing happens.
    if (entity != null) {
        try {
            rabbitMQApi.auth(entity.telemetryServerUrl, entity.login, entity.token)
        } catch (e: Throwable) {
            e.printStackTrace()
            repository.setError(e)

            // Logout errors are caught so only the first error is reported.
            try {
                logout(entity)
            } catch (e2: Throwable) {
                // a failed logout is ignored
            }
        }
    }
}
