/*
 * Formats company ids as hex labels and parses hex ids back.
 */
@file:JvmName("BLECompanyKt")

package ru.sollatro.tkoonline.tiltscan.model

inline val BLECompany.nameWithId: String
    get() = "${name ?: ""}$hexId"

inline val BLECompany.hexId: String get() = "0x" + Integer.toHexString(id)

fun String.tryParseCompanyId(): Int? =
        kotlin.runCatching { Integer.parseInt(if (this.startsWith("0x")) substring(2, length) else this, 16) }.getOrNull()
