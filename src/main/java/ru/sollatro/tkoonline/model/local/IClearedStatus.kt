/*
 * Declares one integer property holding a cleared status for implementing types.
 */
package ru.sollatro.tkoonline.model.local

interface IClearedStatus {
    val clearedStatus: Int
}
