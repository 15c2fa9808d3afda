/*
 * Network failures from a suspending call stop at this helper; the rest of the block after the
 * failure is skipped and the caller continues normally.
 */
package ru.sollatro.tkoonline.utils

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.serialization.SerializationException

import okhttp3.internal.http2.StreamResetException

import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.api.ApiProtocolError
import ru.sollatro.tkoonline.model.api.ApiRequestError

// Выполняет блок, логируя сетевые ошибки вместо их проброса
suspend fun catchApiError(block: suspend () -> Unit) {
    // Only these six exception types are swallowed; any other, including coroutine cancellation,
    // still propagates.
    try {
        block.invoke()
    } catch (e: ApiProtocolError) {
        logNetwork(e)
    } catch (e: ApiRequestError) {
        logNetwork(e)
    } catch (e: SerializationException) {
        logNetwork(e)
    } catch (e: SocketTimeoutException) {
        logNetwork(e)
    } catch (e: StreamResetException) {
        logNetwork(e)
    } catch (e: UnknownHostException) {
        logNetwork(e)
    }
}
