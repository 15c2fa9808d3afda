/*
 * Classifies failures. isAuthProblem holds only for an ApiRequestError with code 400, 401 or 403.
 * isServerNotAvailable holds for code 404 or for an unknown host, socket timeout or connection
 * failure.
 */
@file:JvmName("ApiRequestErrorKt")

package ru.sollatro.tkoonline.model.api

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

val authProblemCode: List<Int> = listOf(400, 401, 403)
fun Throwable.isAuthProblem(): Boolean {
    return (this is ApiRequestError && authProblemCode.contains(code))
}

fun Throwable.isServerNotAvailable(): Boolean {
    // Any other ApiRequestError code, and every other exception type, gives false.
    return if (this is ApiRequestError) {
        code == 404
    } else if (this is UnknownHostException) {
        true
    } else if (this is SocketTimeoutException) {
        true
    } else if (this is ConnectException) {
        true
    } else {
        false
    }
}
