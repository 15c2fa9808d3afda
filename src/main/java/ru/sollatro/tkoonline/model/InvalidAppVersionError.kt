package ru.sollatro.tkoonline.model

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity

/**
 * Login found a newer app version on the server: the app downloads and installs it from
 * newVersionUrl.
 */
class InvalidAppVersionError(
    val authInfo: AuthInfoEntity,
    val newVersionUrl: String
) : Throwable("New app version at $newVersionUrl")
