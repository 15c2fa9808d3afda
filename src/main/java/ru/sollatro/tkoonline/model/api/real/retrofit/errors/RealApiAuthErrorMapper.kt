/*
 * Turns a Retrofit HttpException into an ApiProtocolError tied to the given handler.
 * asProtocolError first tries to read the HTTP error body and decode server error entries from it,
 * and falls back to an error that carries only the exception and its status code. Decoded entries
 * become ApiResponseErrorDescription values, keeping only those with both a non-blank code and a
 * non-blank description.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.errors

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.api.ApiProtocolError
import ru.sollatro.tkoonline.model.api.ApiProtocolHandler
import ru.sollatro.tkoonline.model.api.ApiRequestError
import ru.sollatro.tkoonline.model.api.ApiResponseErrorDescription
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.ErrorData
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.ErrorResponse

fun HttpException.asProtocolError(
    handler: ApiProtocolHandler,
    json: Json
): Throwable {
    val responseError = asResponseError(handler, json)
    if (responseError != null) {
        return responseError
    }
    // Reached when there is no error body or when reading or decoding it failed.
    return ApiProtocolError(
        handler = handler,
        requestError = ApiRequestError(
            error = this,
            code = code()
        )
    )
}

private fun HttpException.asResponseError(
    handler: ApiProtocolHandler,
    json: Json
): ApiProtocolError? {
    return try {
        // Null when the response or its error body is missing, which leads to the null result
        // below.
        val errorBodyString = response()?.errorBody()?.string()
        if (errorBodyString != null) {
            // The error body is either wrapped in an object or a bare list of errors
            val listError: List<ErrorData>? = try {
                json.decodeFromString(ErrorResponse.serializer(), errorBodyString).errors
            } catch (ignore: Throwable) {
                // If this second format also fails, the exception reaches the outer catch and the
                // function returns null.
                json.decodeFromString(ListSerializer(ErrorData.serializer()), errorBodyString)
            }
            ApiProtocolError(
                handler = handler,
                requestError = ApiRequestError(
                    error = this,
                    code = code(),
                    errors = listError
                        ?.mapNotNull { error ->
                            error.asApiErrorDescription()
                        }
                )
            )
        } else {
            null
        }
    } catch (e: Throwable) {
        logNetwork(e)
        null
    }
}

private fun ErrorData.asApiErrorDescription(): ApiResponseErrorDescription? {
    // Local copies let the null and blank checks smart-cast, so the values can be passed as
    // non-null. For example, code "E1" with description " " gives null, and mapNotNull drops the
    // entry.
    val code = code
    val description = description
    return if (!code.isNullOrBlank() && !description.isNullOrBlank()) {
        ApiResponseErrorDescription(code, description)
    } else {
        null
    }
}
