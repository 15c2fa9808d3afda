/*
 * Serializable error body pairing a nullable status string with a nullable list of ErrorData
 * entries.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val status: String?,
    val errors: List<ErrorData>?
)
