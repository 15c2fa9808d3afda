package ru.sollatro.tkoonline.ui.screen

/**
 * Private to this file, so no other file can use these states.
 */
private enum class SetManualDialogState {
    NoLocation,
    WaitLocation,
    LocationFromMap
}
