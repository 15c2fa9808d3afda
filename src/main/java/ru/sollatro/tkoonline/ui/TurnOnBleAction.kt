/*
 * A function object that, when invoked, asks the activity to turn on BLE.
 */
package ru.sollatro.tkoonline.ui

class TurnOnBleAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.turnOnBLE()
    }
}
