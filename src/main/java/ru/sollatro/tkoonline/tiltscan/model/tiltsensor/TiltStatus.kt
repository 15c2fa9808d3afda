/*
 * Two states of a tilt sensor, decoded from a status byte.
 */
package ru.sollatro.tkoonline.tiltscan.model.tiltsensor

enum class TiltStatus {
    Init,
    NotInit,
}
