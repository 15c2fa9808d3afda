package ru.sollatro.tkoonline.model.api

/**
 * One entry of a server error body: its code and description, both non-blank.
 */
data class ApiResponseErrorDescription(
    val code: String,
    val description: String
)
