/*
 * Lists the settings screens that a permission event can ask the view to open.
 */
package ru.sollatro.tkoonline.viewmodel

enum class PermissionEventType {
    ShowSettings,
    ShowInstallationSettings,
    ShowLocationBackgroundSettings,
}
