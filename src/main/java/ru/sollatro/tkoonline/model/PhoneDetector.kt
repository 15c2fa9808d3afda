package ru.sollatro.tkoonline.model

/**
 * Optional "+", a digit, "*" or "#", then 2 to 10 digits with separators between, and an optional
 * trailing "*" or "#".
 */
const val PHONE_REGEX =
    """\+?[*#\d](?:[ \-()*#]*\d){2,10}(?:[ \-()]*[*#])?"""

const val PHONE_DELIMITERS_REGEX = """[\s()-]"""

private val phoneRegex by lazy { Regex(PHONE_REGEX) }

/**
 * Поиск телефонных номеров в строке
 */
fun String.detectPhones(): Sequence<MatchResult> {
    return phoneRegex.findAll(this)
}

/**
 * Удаление разделителей (пробелов, скобок и дефисов) из строки с номером телефона
 */
fun String.removePhoneDelimitters(): String {
    return replace(Regex(PHONE_DELIMITERS_REGEX), "")
}
