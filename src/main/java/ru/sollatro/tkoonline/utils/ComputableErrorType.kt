/*
 * Error kinds a computed field can report, each with its display text.
 */
package ru.sollatro.tkoonline.utils

enum class ComputableErrorType(val errorText: String) {
    ARGUMENT_ERROR(""),
    FORMULA_ERROR("Ошибка")
}
