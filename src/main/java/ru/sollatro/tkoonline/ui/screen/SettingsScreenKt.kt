package ru.sollatro.tkoonline.ui.screen

// This file holds part of the SettingsScreen top-level declarations: a phone prefix
// constant, a regex matching non-digits, and two helpers that check and trim phone text.
private const val DEFAULT_PHONE_PREFIX = "+7"

private val regexNotDigit = "\\D".toRegex()

private fun String?.hasNotPhoneSymbols(): Boolean {
    // Search starts at index 1, so a leading "+" is allowed.
    return !isNullOrEmpty() && regexNotDigit.find(this, 1) != null
}

private fun String?.cutNotPhoneSymbols(): String {
    // E.g. "+7 (912)" gives "+7912"; under two characters gives "+7".
    return if (this != null && length >= 2) "+" + regexNotDigit.replace(this, "") else DEFAULT_PHONE_PREFIX
}
