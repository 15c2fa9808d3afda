/*
 * Invokes the block on this API with the auth header and returns its result.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi

internal suspend inline fun <T> RetrofitApi.callWithAuthHeader(
    authHeader: String,
    crossinline block: suspend RetrofitApi.(String) -> T
) = block(authHeader)
