/*
 * Keeps a mutable set of granted permission names and publishes a fresh immutable copy after each
 * change, so new collectors receive the latest full set.
 */
package ru.sollatro.tkoonline.model

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class PermissionsModel {

    private val _allowedPermissions = mutableSetOf<String>()
    /**
     * A single replay slot with DROP_OLDEST means tryEmit never suspends or fails. Each new copy
     * replaces the previous one, and the flow starts with an empty set.
     */
    val allowedPermissions = MutableSharedFlow<Set<String>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).also { it.tryEmit(_allowedPermissions.toSet()) }

    fun applyPermissions(permissions: Map<String, Boolean>) {
        permissions.forEach { (permission, value) ->
            if (value) {
                _allowedPermissions.add(permission)
            } else {
                _allowedPermissions.remove(permission)
            }
        }
        allowedPermissions.tryEmit(_allowedPermissions.toSet())
    }

    fun allowPermission(
        permission: String
    ) {
        _allowedPermissions.add(permission)
        allowedPermissions.tryEmit(_allowedPermissions.toSet())
    }

    fun denyPermission(
        permission: String
    ) {
        _allowedPermissions.remove(permission)
        allowedPermissions.tryEmit(_allowedPermissions.toSet())
    }
}
