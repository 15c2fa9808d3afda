/*
 * Serializable error entry holding a nullable code and description, used as items in
 * ErrorResponse's errors list.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.Serializable

@Serializable
data class ErrorData(
    val code: String?,
    val description: String?
)
