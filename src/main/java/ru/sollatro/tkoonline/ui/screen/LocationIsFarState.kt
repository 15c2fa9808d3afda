package ru.sollatro.tkoonline.ui.screen

/**
 * Location states, private, so usable only inside this file.
 */
private enum class LocationIsFarState {
    FarLocation,
    WaitLocation,
    LocationFromMap
}
