/*
 * Generic serializable envelope carrying an id, auth_key and payload, with version field "v"
 * defaulting to 1.
 */
package ru.sollatro.tkoonline.model.api.real.rabbitmq.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MQWrapper<T>(
    val id: Long,
    @SerialName("auth_key")
    val authKey: String,
    val data: T,
    @SerialName("v")
    val version: Int = 1
)
