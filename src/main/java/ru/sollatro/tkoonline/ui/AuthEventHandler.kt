/*
 * Starts the activity's model service when the given auth info counts as authorized and stops it
 * otherwise.
 */
package ru.sollatro.tkoonline.ui

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.isAuthorized

class AuthEventHandler(private val activity: MainActivity) {
    suspend fun handle(authInfo: AuthInfoEntity?) {
        if (!authInfo.isAuthorized) {
            activity.stopModelService()
        } else {
            activity.startModelService()
        }
    }
}
