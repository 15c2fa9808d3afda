/*
 * Sends the login, password and phone number to the API login call, with null as its last
 * argument, and returns the AuthResponse as is.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.AuthResponse

internal suspend fun loginAuthResponse(
    api: RetrofitApi,
    login: String,
    password: String,
    phoneNumber: String
): AuthResponse = api.login(login, password, phoneNumber, null)
