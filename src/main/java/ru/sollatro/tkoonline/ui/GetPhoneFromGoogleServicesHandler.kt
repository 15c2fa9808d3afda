/*
 * Ignores the event payload and asks the activity to request a phone number from Google services.
 */
package ru.sollatro.tkoonline.ui

class GetPhoneFromGoogleServicesHandler(private val activity: MainActivity) {
    suspend fun handle(@Suppress("UnusedParameter") event: Any?) {
        activity.requestPhoneNumberFromGoogleServices()
    }
}
