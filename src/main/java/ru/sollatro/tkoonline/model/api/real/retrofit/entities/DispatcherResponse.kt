/*
 * Holds a dispatcher record for kotlinx serialization, where name and lastLoginDate (key
 * last_login_date) may be null and id and phone may not.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DispatcherResponse(
    val id: Int,
    val name: String?,
    val phone: String,
    @SerialName("last_login_date")
    val lastLoginDate: String?
)
