/*
 * Publishes one connection state that is true only while both the internet model and the RabbitMQ
 * flow report a connection. Until setRabbitMQConnectionState is first called, hasConnection holds
 * only the internet state read at construction and does not follow later changes. Each call
 * cancels the previous call's two collectors, then starts two in the given scope, one per source.
 * Each collector emits its new value ANDed with the other source's current value, so the latest
 * change on either side decides the state.
 */
package ru.sollatro.tkoonline.model.api.real

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.connection.IConnectionModel
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel

/** Соединение с API состоит из двух предпосылок: соединения с интернетом
 * и соединения с RabbitMQ. */
@Singleton
class RealApiConnectionModel @Inject constructor(
    private val internetConnectionModel: InternetConnectionModel,
) : IConnectionModel {

    private val mutableConnectionModel = MutableStateFlow(internetConnectionModel.hasConnection.value)
    override val hasConnection = mutableConnectionModel.asStateFlow()
    private var hasRabbitMQConnectionFlow: StateFlow<Boolean>? = null

    private var job1: Job? = null
    private var job2: Job? = null

    fun setRabbitMQConnectionState(rabbitMQConnectionFlow: StateFlow<Boolean>, scope: CoroutineScope) {
        resetJob()
        hasRabbitMQConnectionFlow = rabbitMQConnectionFlow
        job1 = scope.launch {
            internetConnectionModel.hasConnection.collectLatest {
                mutableConnectionModel.emit(it && rabbitMQConnectionFlow.value)
            }
        }
        job2 = scope.launch {
            rabbitMQConnectionFlow.collectLatest {
                mutableConnectionModel.emit(it && internetConnectionModel.hasConnection.value)
            }
        }
    }

    private fun resetJob() {
        job1?.cancel()
        job1 = null
        job2?.cancel()
        job2 = null
    }
}
