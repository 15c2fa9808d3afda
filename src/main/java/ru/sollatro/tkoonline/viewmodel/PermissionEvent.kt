/*
 * Carries one PermissionEventType as the payload of a view event.
 */
package ru.sollatro.tkoonline.viewmodel

data class PermissionEvent(
    val type: PermissionEventType,
)
