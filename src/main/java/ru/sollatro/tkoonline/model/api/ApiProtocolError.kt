/*
 * Wraps a request failure together with the operation it came from, keeping the failure as its
 * cause.
 */
package ru.sollatro.tkoonline.model.api

class ApiProtocolError(
    val handler: ApiProtocolHandler,
    val requestError: Throwable
) : Throwable(requestError) {
}
