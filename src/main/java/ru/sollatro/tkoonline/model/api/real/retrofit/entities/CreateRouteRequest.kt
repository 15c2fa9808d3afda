/*
 * Serializable request body for creating a route, where name may be null.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.Serializable

@Serializable
data class CreateRouteRequest(
    val number: String,
    val date: String,
    val name: String?
)
