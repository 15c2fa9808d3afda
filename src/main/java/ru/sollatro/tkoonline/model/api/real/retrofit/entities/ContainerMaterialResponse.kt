/*
 * Serializable response that pairs a container material id with its attributes.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.Serializable

@Serializable
data class ContainerMaterialResponse(
    val id: Long,
    val attributes: MaterialAttributesResponse
)
