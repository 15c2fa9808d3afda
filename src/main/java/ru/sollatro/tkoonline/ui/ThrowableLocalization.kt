/*
 * Maps a throwable to user-facing text. API protocol errors supply their own localized message
 * from app resources. Authentication failures use a string resource formatted with 401 and
 * "RabbitMQ". Everything else falls back to localizedMessage, which may be null.
 */
package ru.sollatro.tkoonline.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.rabbitmq.client.AuthenticationFailureException

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.ApiProtocolError

@Composable
fun Throwable.uiMessage(): String? {
    return if (this is ApiProtocolError) {
        val resources = LocalContext.current.resources
        localizedErrorMessage(resources)
    } else if (this is AuthenticationFailureException) {
        LocalContext.current.resources.getString(R.string.error_auth_error, 401, "RabbitMQ")
    } else {
        localizedMessage
    }
}

/**
 * Non-composable counterpart to uiMessage: the two special types count as having a message without
 * any resources being read.
 */
fun Throwable.hasUiMessage() =
    this is ApiProtocolError || this is AuthenticationFailureException || !localizedMessage.isNullOrBlank()
