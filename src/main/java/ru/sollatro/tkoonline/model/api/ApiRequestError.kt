/*
 * Request failure carrying a numeric code and optional error descriptions. The given error,
 * possibly null, becomes the cause.
 */
package ru.sollatro.tkoonline.model.api

class ApiRequestError(
    error: Throwable?,
    val code: Int,
    val errors: List<ApiResponseErrorDescription>? = null
) : Throwable(error)
