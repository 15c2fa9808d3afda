/*
 * Generic wrapper that holds a payload under the key data, plus an optional id that defaults to
 * null.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.Serializable

@Serializable
data class DataResponse<T>(
    val data: T,
    val id: Long? = null
)
