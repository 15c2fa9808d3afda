/*
 * Keeps a RetrofitApi, built for the current server URL, published in a StateFlow. The URL comes
 * from ServerUrlsModel. An API is built synchronously at construction, and then a background
 * collector rebuilds it after each URL change, publishing null when building fails.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import retrofit2.Retrofit
import ru.sollatro.tkoonline.model.connection.ServerUrlsModel

@Singleton
class RetrofitConnectionKeeper @Inject constructor(
    private val retrofitBuilder: Retrofit.Builder,
    serverUrlsModel: ServerUrlsModel
) {

    val serverUrlFlow: StateFlow<String> = serverUrlsModel.serverUrlFlow

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Built for the URL set at start, rebuilt on each change; null whenever the current URL cannot
     * be built.
     */
    private val _retrofitApiFlow = MutableStateFlow(rebuildRetrofitApi(serverUrlFlow.value))
    val retrofitApiFlow: StateFlow<RetrofitApi?>
        get() = _retrofitApiFlow.asStateFlow()

    init {
        // Rebuild the API whenever the server URL changes
        scope.launch(Dispatchers.IO) {
            // collectLatest cancels an unfinished rebuild when a newer URL arrives. Because
            // StateFlow replays its current value, the start URL is built once more here.
            serverUrlFlow.collectLatest {
                _retrofitApiFlow.emit(rebuildRetrofitApi(it))
            }
        }
    }

    private fun rebuildRetrofitApi(baseUrl: String): RetrofitApi? {
        return try {
            retrofitBuilder.baseUrl(baseUrl.prepareServerUrl()).build().create(RetrofitApi::class.java)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }

}
