/*
 * Turns a failed API call into a user-facing string from Android resources, or into null when no
 * text should be produced. The public entry point picks a mapper for each endpoint based on the
 * protocol handler. Every mapper goes through one private helper. That helper first checks whether
 * the server is unreachable, then passes ApiRequestError instances to a table keyed by HTTP code,
 * and otherwise falls back to the throwable's own message. Small predicates scan the server's
 * error descriptions for known phrases, which lets one status code lead to different messages.
 */
package ru.sollatro.tkoonline.ui

import android.content.res.Resources
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.ApiProtocolError
import ru.sollatro.tkoonline.model.api.ApiProtocolHandler
import ru.sollatro.tkoonline.model.api.ApiRequestError
import ru.sollatro.tkoonline.model.api.ApiResponseErrorDescription
import ru.sollatro.tkoonline.model.api.isServerNotAvailable

/**
 * Several handlers share a mapper: GetZones uses the fact-event table, and GetRoutes and
 * GetGarbageSources use the tasks table. This when is used as an expression with no else, so a new
 * handler must be mapped here before the code compiles.
 */
fun ApiProtocolError.localizedErrorMessage(resources: Resources): String? {
    return when (handler) {
        ApiProtocolHandler.Login -> requestError.authMessage(resources)
        ApiProtocolHandler.GetRoutes -> requestError.getTasksMessage(resources)
        ApiProtocolHandler.GetTasks -> requestError.getTasksMessage(resources)
        ApiProtocolHandler.GetGarbageSources -> requestError.getTasksMessage(resources)
        ApiProtocolHandler.GetPhotoTypes -> requestError.getDictionaryTypesMessage(resources)
        ApiProtocolHandler.GetGarbageTypes -> requestError.getDictionaryTypesMessage(resources)
        ApiProtocolHandler.GetGarbageSourceTypes -> requestError.getDictionaryTypesMessage(resources)
        ApiProtocolHandler.GetContainerMaterials -> requestError.getDictionaryTypesMessage(resources)
        ApiProtocolHandler.GetLandfills -> requestError.getDictionaryTypesMessage(resources)
        ApiProtocolHandler.PostFactEvent -> requestError.postFactEventMessage(resources)
        ApiProtocolHandler.GetZones -> requestError.postFactEventMessage(resources)
        ApiProtocolHandler.PostRouteFactEvent -> requestError.postRouteFactEventMessage(resources)
        ApiProtocolHandler.PostPhoto -> requestError.postPhotoMessage(resources)
        ApiProtocolHandler.PostRoutePhoto -> requestError.postPhotoMessage(resources)
        ApiProtocolHandler.Logout -> requestError.logoutMessage(resources)
        ApiProtocolHandler.CreateRoute -> requestError.postCreateRouteMessage(resources)
        // Unlike the other branches, this one runs on the protocol error itself rather than on
        // requestError. It formats every HTTP code with the same generic request-error text.
        ApiProtocolHandler.Other -> localizedErrorMessage(resources) { error, message ->
            resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}

/**
 * The block receives the ApiRequestError and a message that prefers the first server-provided
 * description. For example, errors ["x"] with message "y" gives "x", while a null or empty errors
 * list gives "y". Whatever the block returns, null included, is returned to the caller.
 */
private fun Throwable.localizedErrorMessage(
    resources: Resources,
    block: (ApiRequestError, message: String?) -> String?
): String? {
    // This check comes before the type test, so an unreachable server always yields the not-found
    // text, whatever the endpoint or code.
    if (isServerNotAvailable()) {
        return resources.getString(R.string.error_http_not_found)
    }

    if (this is ApiRequestError) {
        return block(this, errors?.firstOrNull()?.description ?: message)
    }

    // Throwables that are not API errors pass through with their raw message, which may be null.
    return message
}

/**
 * For 401, the wrong-credentials phrase is checked before the already-logged-in phrase, so a
 * response matching both reports wrong credentials. For 403, only the already-logged-in phrase is
 * checked.
 */
fun Throwable.authMessage(resources: Resources): String? {
    return localizedErrorMessage(resources) { error, message ->
        when (error.code) {
            // Success and redirect codes map to null, so the caller gets no text.
            200,
            201,
            204,
            301 -> null

            401 -> when {
                error.errors.getIllegalLoginOrPassword() -> resources.getString(R.string.error_illegal_login_password)
                error.errors.getAlreadyDidLogin() -> resources.getString(R.string.error_already_did_login)
                else -> resources.getString(
                    R.string.error_auth_error,
                    error.code,
                    message
                )
            }

            403 -> when {
                error.errors.getAlreadyDidLogin() -> resources.getString(R.string.error_already_did_login)

                else -> resources.getString(
                    R.string.error_auth_error,
                    error.code,
                    message
                )
            }

            404 -> resources.getString(R.string.error_http_not_found)

            // The version phrase is looked for only in the first description, but the number is
            // taken from whichever description contains the phrase. If no trailing number parses,
            // 0 is formatted into the message.
            400 -> when {
                error.errors.getVersionShouldBeGreater() -> resources.getString(
                    R.string.error_version_should_be_greater,
                    error.errors.getCutVersion() ?: 0
                )

                else -> resources.getString(R.string.error_bad_request, error.code, message)
            }

            else -> resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}

/**
 * Case-insensitive substring match over all descriptions; a null list counts as no match. The next
 * three predicates work the same way.
 */
private fun List<ApiResponseErrorDescription>?.getIllegalLoginOrPassword(): Boolean {
    this ?: return false
    return find { it.description.contains("fail to auth", true) } != null
}

private fun List<ApiResponseErrorDescription>?.getAlreadyDidLogin(): Boolean {
    this ?: return false
    return find { it.description.contains("car already taken", true) } != null
}

private fun List<ApiResponseErrorDescription>?.getVersionShouldBeGreater(): Boolean {
    this ?: return false
    // Only the first description is examined, so the phrase in a later entry is not detected here.
    return firstOrNull()?.description.orEmpty().contains("version should be greater then", true)
}

/**
 * For a description ending in "version should be greater then 42", the end-anchored regex picks
 * "42". A trailing space or any text after the number gives null.
 */
private fun List<ApiResponseErrorDescription>?.getCutVersion(): Int? {
    this ?: return null
    // The required version is the trailing number of the description
    return find { it.description.contains("version should be greater then", true) }
        ?.let { Regex("\\d+$").find(it.description)?.value?.toIntOrNull() }
}

/**
 * Used for GetTasks, GetRoutes and GetGarbageSources. A 401 or 400 whose descriptions mention a
 * closed token becomes the auth-reset text, and 403 always does. Otherwise 401, 400, 404 and 500
 * use the code-and-message string, and any other code gets the generic request-error text.
 */
private fun Throwable.getTasksMessage(resources: Resources): String? {
    return localizedErrorMessage(resources) { error, message ->
        when (error.code) {
            200,
            201,
            204,
            301 -> null

            401 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            403 -> resources.getString(R.string.error_auth_did_reset)

            404 -> resources.getString(R.string.error_with_code_and_message)

            400 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            500 -> resources.getString(R.string.error_with_code_and_message)

            else -> resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}

/**
 * Lets the tasks, dictionary, photo and fact-event mappers tell a closed token apart from other
 * 400 and 401 failures.
 */
private fun List<ApiResponseErrorDescription>?.getCloseToken(): Boolean {
    this ?: return false
    return find { it.description.contains("closed token", true) } != null
}

/**
 * Same code table as getTasksMessage, applied to the five dictionary handlers from the entry
 * point.
 */
private fun Throwable.getDictionaryTypesMessage(resources: Resources): String? {
    return localizedErrorMessage(resources) { error, message ->
        when (error.code) {
            200,
            201,
            204,
            301 -> null

            401 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            403 -> resources.getString(R.string.error_auth_did_reset)

            404 -> resources.getString(R.string.error_with_code_and_message)

            400 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            500 -> resources.getString(R.string.error_with_code_and_message)

            else -> resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}

/**
 * Same code table as getTasksMessage; reached from both PostPhoto and PostRoutePhoto.
 */
private fun Throwable.postPhotoMessage(resources: Resources): String? {
    return localizedErrorMessage(resources) { error, message ->
        when (error.code) {
            200,
            201,
            204,
            301 -> null

            401 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            403 -> resources.getString(R.string.error_auth_did_reset)

            404 -> resources.getString(R.string.error_with_code_and_message)

            400 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            500 -> resources.getString(R.string.error_with_code_and_message)

            else -> resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}

/**
 * Same code table again; reached from PostFactEvent and also from GetZones.
 */
private fun Throwable.postFactEventMessage(resources: Resources): String? {
    return localizedErrorMessage(resources) { error, message ->
        when (error.code) {
            200,
            201,
            204,
            301 -> null

            401 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            403 -> resources.getString(R.string.error_auth_did_reset)

            404 -> resources.getString(R.string.error_with_code_and_message)

            400 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            500 -> resources.getString(R.string.error_with_code_and_message)

            else -> resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}

/**
 * Identical to postFactEventMessage but reached only from PostRouteFactEvent.
 */
private fun Throwable.postRouteFactEventMessage(resources: Resources): String? {
    return localizedErrorMessage(resources) { error, message ->
        when (error.code) {
            200,
            201,
            204,
            301 -> null

            401 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            403 -> resources.getString(R.string.error_auth_did_reset)

            404 -> resources.getString(R.string.error_with_code_and_message)

            400 -> when {
                error.errors.getCloseToken() -> resources.getString(R.string.error_auth_did_reset)
                else -> resources.getString(R.string.error_with_code_and_message)
            }

            500 -> resources.getString(R.string.error_with_code_and_message)

            else -> resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}

/**
 * Success codes, 301, 400, 401 and 403 all return null, so a rejected or expired session yields no
 * text on logout. Only 500 and unlisted codes produce a message.
 */
private fun Throwable.logoutMessage(resources: Resources): String? {
    return localizedErrorMessage(resources) { error, message ->
        when (error.code) {
            200,
            201,
            204,
            301,

            403 -> null

            500 -> resources.getString(R.string.error_with_code_and_message)

            400,
            401 -> null

            else -> resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}

/**
 * 301 is not in the null group here, so a redirect gets the generic request-error text, as do 403
 * and 404. 401 maps straight to auth-reset without checking the descriptions.
 */
private fun Throwable.postCreateRouteMessage(resources: Resources): String? {
    return localizedErrorMessage(resources) { error, message ->
        when (error.code) {
            200,
            201,
            204 -> null

            401 -> resources.getString(R.string.error_auth_did_reset)

            400,
            500 -> resources.getString(R.string.error_with_code_and_message)

            else -> resources.getString(R.string.error_request_error, error.code, message)
        }
    }
}
