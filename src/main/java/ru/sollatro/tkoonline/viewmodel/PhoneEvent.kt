package ru.sollatro.tkoonline.viewmodel

/**
 * Asks the view to call one phone number.
 */
data class PhoneEvent(
    val phoneNumber: String?,
)
