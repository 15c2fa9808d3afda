/*
 * Treats a string as a valid phone only if it is longer than 11 characters, with null counted as
 * empty.
 */
@file:JvmName("PhoneNumberViewModelKt")

package ru.sollatro.tkoonline.viewmodel

fun String?.isValidPhone(): Boolean {
    // For example, null gives length 0 and fails, a 12-character string passes, and an
    // 11-character string fails.
    return this.orEmpty().length > 11
}
