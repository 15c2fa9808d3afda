package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.Serializable

/**
 * Обертка ответа апи в виде полей data и необязательного meta
 */
@Serializable
data class DataMetaResponse<T, R>(val data: T, val meta: R? = null)
