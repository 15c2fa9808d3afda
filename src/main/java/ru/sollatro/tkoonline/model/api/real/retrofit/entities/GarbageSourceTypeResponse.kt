/*
 * Serializable garbage source type record holding a numeric id, a code and a name.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.Serializable

@Serializable
data class GarbageSourceTypeResponse(
    val id: Int,
    val code: String,
    val name: String
)
