/*
 * Chooses which of several throwables to show: an authentication failure ranks 10, one with a
 * non-blank uiMessage 5, and others 0. An empty list gives null. On ties the earliest item wins,
 * because only a strictly higher priority replaces the current pick.
 */
package ru.sollatro.tkoonline.ui

import androidx.compose.runtime.Composable

import com.rabbitmq.client.AuthenticationFailureException

@Composable
fun List<Throwable>.getMaintainError(): Throwable? {
    val iter = iterator()

    if (!iter.hasNext()) return null

    var result = iter.next()

    if (!iter.hasNext()) return result

    var max = priorityOf(result)

    do {
        val item = iter.next()
        val priority = priorityOf(item)
        if (max < priority) {
            result = item
            max = priority
        }
    } while (iter.hasNext())

    return result
}

@Composable
private fun priorityOf(e: Throwable) = when {
    e is AuthenticationFailureException -> 10
    !e.uiMessage().isNullOrBlank() -> 5
    else -> 0
}
