/*
 * Sends the app's requests to the server and maps failures to ApiProtocolError, over two channels:
 * a Retrofit client for request/response calls and RabbitMQ for location and BLE tag messages.
 * Most Retrofit calls go through callApiWithAuth, which picks the session's auth header, then
 * through callApiMethod, which gets the current RetrofitApi, runs the call and wraps exceptions.
 * An HTTP auth error can end the session through processError and resetAuth, but only when the
 * caller allowed it for that call. Shared state is the auth info flow from AuthInfoDataSource,
 * read on demand, plus one IO coroutine scope that lives as long as the singleton.
 */
package ru.sollatro.tkoonline.model.api.real

import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.json.Json
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.api.ApiProtocolError
import ru.sollatro.tkoonline.model.api.ApiProtocolHandler
import ru.sollatro.tkoonline.model.api.ApiRequestError
import ru.sollatro.tkoonline.model.api.FactEventWithTaskId
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.api.isAuthProblem
import ru.sollatro.tkoonline.model.api.real.rabbitmq.RabbitMQApi
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitConnectionKeeper
import ru.sollatro.tkoonline.model.api.real.retrofit.asAuthInfoEntity
import ru.sollatro.tkoonline.model.api.real.retrofit.errors.asProtocolError
import ru.sollatro.tkoonline.model.connection.IConnectionModel
import ru.sollatro.tkoonline.model.connection.ServerUrlsModel
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteFactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.checkAppVersion
import ru.sollatro.tkoonline.model.db.room.entity.authHeader
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.utils.TrueTimeProvider

// Server base url: everything before the "/mobile" path
internal fun String.cutServerUrl(): String = substring(0, indexOf("/mobile"))

/**
 * A singleton, so the scope below and the collector it starts exist once per injector and are
 * never cancelled here.
 */
@Singleton
class RealApiProtocol @Inject constructor(
    private val retrofitConnectionKeeper: RetrofitConnectionKeeper,
    private val authInfoDataSource: AuthInfoDataSource,
    internal val rabbitMQApi: RabbitMQApi,
    internal val json: Json,
    serverUrlsModel: ServerUrlsModel,
    realApiConnectionModel: RealApiConnectionModel,
    globalErrorRepository: GlobalErrorRepository
) : IApiProtocol {

    // Only read at login time, so the telemetry url stored with a session is the one current when
    // login completed.
    private val telemetryServerUrlFlow = serverUrlsModel.telemetryServerUrlFlow
    // SupervisorJob keeps a failing child coroutine from cancelling the collector or the RabbitMQ
    // state job that share this scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Starts a collector as soon as the property is initialised; collectLatest cancels a
    // reauthenticate still running for an older auth state when a new one is emitted.
    private val authInfoFlow = authInfoDataSource.authInfoState.apply {
        scope.launch { collectLatest { reauthenticate(globalErrorRepository, it) } }
    }
    // Links RabbitMQ's connection state into the shared connection model, collected in this
    // class's scope.
    override val connectionModel: IConnectionModel = realApiConnectionModel.apply {
        setRabbitMQConnectionState(rabbitMQApi.hasConnection, scope)
    }

    // Reads the flow's current value on every access, without suspending, so each call sees the
    // latest session.
    private val authInfo get() = authInfoFlow.value

    override suspend fun login(
        login: String,
        password: String,
        phoneNumber: String,
        regNumber: String,
        needCheckAppVersion: Boolean
    ): AuthInfoEntity {
        // Read before the request so the stored entity records the server url the login was sent
        // to, even if the url changes meanwhile.
        val serverUrl = retrofitConnectionKeeper.serverUrlFlow.value
        // logoutOnError is false: a failed login must not deactivate sessions that are already
        // stored.
        return callApiMethod(ApiProtocolHandler.Login, false, { loginAuthResponse(this, login, password, phoneNumber) })
            .asAuthInfoEntity(serverUrl, login, true, telemetryServerUrlFlow.value, phoneNumber, regNumber)
            .apply {
                // Runs before insertOrUpdate, so if the check throws, the new auth info is not
                // saved.
                if (needCheckAppVersion) checkAppVersion()
                authInfoDataSource.insertOrUpdate(this)
            }
    }

    override suspend fun logout(authInfo: AuthInfoEntity): Boolean {
        // resetAuth runs only after the server call returns; if callApiMethod throws, local auth
        // is kept.
        return callApiMethod(ApiProtocolHandler.Logout, false, { logout(this, authInfo) })
            .also { resetAuth() }
    }

    override suspend fun sendLocation(location: LocationEntity, race: TrackRaceEntity?): Boolean {
        // With no stored auth info for the location's authId nothing is sent and false is
        // returned.
        val authInfoEntity = authInfoDataSource.getAuthInfo(location.authId) ?: return false
        return try {
            // The message goes to the session's own exchange, queName, with its token; raceMeters
            // is null when there is no race.
            rabbitMQApi
                .sendLocation(
                    exchange = authInfoEntity.queName,
                    authToken = authInfoEntity.token,
                    location = location,
                    raceMeters = race?.raceMeters
                )
            // True means only that sendLocation returned without throwing.
            true
        } catch (e: Throwable) {
            // Every failure, network or not, is logged and turned into false instead of being
            // thrown to the caller.
            logNetwork(e)
            false
        }
    }

    override suspend fun sendBleTags(bleTagEntity: BleTagEntity): Boolean {
        // Uses the separate tagsQueName exchange; a missing session gives false without sending.
        val authInfoEntity = authInfoDataSource.getAuthInfo(bleTagEntity.authId) ?: return false
        return try {
            // The result of sendBleTag is returned as is; these RabbitMQ paths bypass
            // callApiMethod, so an auth failure here never resets the session.
            rabbitMQApi.sendBleTag(
                exchange = authInfoEntity.tagsQueName,
                authToken = authInfoEntity.token,
                bleTagEntity = bleTagEntity
            )
        } catch (e: Throwable) {
            logNetwork(e)
            false
        }
    }

    override suspend fun getRouts(date: Long): List<RouteEntity> {
        // The fetcher gets this protocol as well as the date; its invoke is passed as the block
        // that receives the auth token.
        return callApiWithAuth(ApiProtocolHandler.GetRoutes, block = RoutesFetcher(date, this)::invoke)
    }

    override suspend fun getTasks(routeEntity: RouteEntity): List<TaskEntity> {
        return callApiWithAuth(ApiProtocolHandler.GetTasks, block = TasksFetcher(routeEntity)::invoke)
    }

    override suspend fun getTaskTypes(): List<TaskTypeEntity> {
        //todo некорректная обработка отсутствия токена
        val url = retrofitConnectionKeeper.serverUrlFlow.value.cutServerUrl()
        return callApiWithAuth(ApiProtocolHandler.Other, block = TaskTypesFetcher(url)::invoke)
    }

    override suspend fun getGarbageTypes(): List<GarbageTypeEntity> {

        val url = retrofitConnectionKeeper.serverUrlFlow.value.cutServerUrl()
        return callApiWithAuth(ApiProtocolHandler.GetGarbageTypes, block = GarbageTypesFetcher(url)::invoke)
    }

    override suspend fun getContainerMaterials(): List<ContainerMaterialEntity> {
        // An extension on RetrofitApi taking the token fits the block type directly, so no fetcher
        // object is needed.
        return callApiWithAuth(ApiProtocolHandler.GetContainerMaterials, block = RetrofitApi::fetchContainerMaterials)
    }

    override suspend fun getLandfills(): List<LandfillEntity> {
        return callApiWithAuth(ApiProtocolHandler.GetLandfills, block = LandfillsFetcher()::invoke)
    }

    override suspend fun getPhotoTypes(): List<PhotoTypeEntity> {
        return callApiWithAuth(ApiProtocolHandler.GetPhotoTypes, block = PhotoTypesFetcher()::invoke)
    }

    override suspend fun getGarbageSourceTypes(): List<GarbageSourcesTypeEntity> {
        return callApiWithAuth(ApiProtocolHandler.GetGarbageSourceTypes, block = RetrofitApi::fetchGarbageSourceTypes)
    }

    override suspend fun getGarbageSources(lastUpdateTime: Long?): List<GarbageSourceEntity> {
        // NTP time is taken before the request and passed with lastUpdateTime, so the fetch is
        // tagged with the time it started.
        val curTime = TrueTimeProvider.ntpTimeMillis()
        return callApiWithAuth(
            ApiProtocolHandler.GetGarbageSources,
            block = { fetchGarbageSources(it, lastUpdateTime, curTime) }
        )
    }

    override suspend fun getZones(lastUpdateTime: Long?): List<ZoneWithoutRouteEntity> {
        return callApiWithAuth(ApiProtocolHandler.GetZones, block = { fetchZones(this, it, lastUpdateTime) })
    }

    override suspend fun getDispatchers(): List<DispatcherEntity> {
        return callApiWithAuth(ApiProtocolHandler.Other, block = RetrofitApi::fetchDispatchers)
    }

    override suspend fun sendFactEvent(
        factEventEntity: FactEventEntity,
        containers: List<TaskContainer>,
        fieldsInt: List<TaskFieldIntEntity>,
        fieldsFloat: List<TaskFieldFloatEntity>,
        fieldsBoolean: List<TaskFieldBoolEntity>,
        fieldsString: List<TaskFieldStringEntity>,
        fieldsSelector: List<TaskFieldSelectorEntity>
    ): FactEventWithTaskId {
        // An auth error only resets the session if this event was signed with the latest token; an
        // event queued under an older token that fails with 401 leaves the current login alone.
        val isTokenActual = authInfoDataSource.getLastAuthToken() == factEventEntity.authHeader
        // Uses the event's own stored header instead of callApiWithAuth, so the request is signed
        // with the token it was created under.
        return callApiMethod(
            handler = ApiProtocolHandler.PostFactEvent, logoutOnError = isTokenActual,
            block = {
                sendFactEvent(this, factEventEntity.authHeader, factEventEntity, containers,
                fieldsInt, fieldsFloat, fieldsBoolean, fieldsString, fieldsSelector
            ) }
        )
    }

    override suspend fun sendRouteFactEvent(
        routeFactEventEntity: RouteFactEventEntity,
        fieldsInt: List<TaskFieldIntEntity>,
        fieldsFloat: List<TaskFieldFloatEntity>,
        fieldsBoolean: List<TaskFieldBoolEntity>,
        fieldsString: List<TaskFieldStringEntity>,
        fieldsSelector: List<TaskFieldSelectorEntity>
    ): RouteFactEventEntity {
        // logoutOnError is false, so an auth error on a route event never resets the session.
        return callApiMethod(
            handler = ApiProtocolHandler.PostRouteFactEvent, logoutOnError = false,
            block = {
                sendRouteFactEvent(routeFactEventEntity.authHeader, routeFactEventEntity,
                fieldsInt, fieldsFloat, fieldsBoolean, fieldsString, fieldsSelector, this@RealApiProtocol
            ) }
        )
    }

    override suspend fun uploadPhoto(photoEntity: TaskPhotoEntity): TaskPhotoEntity {
        //todo некорректная обработка отсутствия токена
        if (photoEntity.factEventId == null || photoEntity.serverEventId == null || photoEntity.didSend) return photoEntity
        // Same rule as sendFactEvent: only a failure under the latest token may reset auth.
        val isTokenActual = authInfoDataSource.getLastAuthToken() == photoEntity.authHeader
        // A photo must belong to exactly one of a task or a route; with both ids set or neither,
        // it is returned unchanged and no request is made.
        return when {
            photoEntity.taskId != null && photoEntity.routeId == null ->
                callApiMethod(
                    handler = ApiProtocolHandler.PostPhoto, logoutOnError = isTokenActual,
                    block = { this.uploadPhoto(photoEntity) }
                )

            photoEntity.taskId == null && photoEntity.routeId != null ->
                callApiMethod(
                    handler = ApiProtocolHandler.PostRoutePhoto, logoutOnError = isTokenActual,
                    block = { uploadRoutePhoto(photoEntity) }
                )

            else -> photoEntity
        }
    }

    // Each file gets its own request, so one failure does not stop the rest of the list.
    override suspend fun sendLogs(files: List<File>): Map<File, Boolean> {
        val token = authInfoDataSource.getLastAuthToken()
        val results = mutableMapOf<File, Boolean>()
        // With no token the result is empty: no file is reported, not even as false.
        if (token == null) return results.toMap()
        files.forEach { file ->
            try {
                // The upload part is sent under the form field name "file" with the file's own
                // name.
                val part = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = file.name,
                    body = file.asRequestBody()
                )
                // results is handed to sendLogsPart; callApiMethod wraps any failure into
                // ApiProtocolError, which the catch below turns into false for this file.
                callApiMethod(ApiProtocolHandler.Other, false, { sendLogsPart(this, results, file, token, part) })
            } catch (e: Throwable) {
                logNetwork(e)
                results[file] = false
            }
        }
        return results.toMap()
    }

    override suspend fun createRoute(number: String, date: Long, name: String?): RouteEntity {
        return callApiWithAuth(ApiProtocolHandler.CreateRoute, block = { createRouteEntity(it, number, date, name) })
    }

    // Gets the current RetrofitApi, runs block on it and turns every exception into
    // ApiProtocolError tagged with handler; logoutOnError decides whether an HTTP auth error ends
    // the session.
    private suspend fun <T> callApiMethod(
        handler: ApiProtocolHandler,
        logoutOnError: Boolean,
        block: suspend RetrofitApi.() -> T
    ): T {
        // firstOrNull suspends until the flow gives its first value; with no api available the
        // call fails as a 404 ApiRequestError.
        val retrofitApi = retrofitConnectionKeeper.retrofitApiFlow.firstOrNull()
            ?: throw ApiProtocolError(handler, ApiRequestError(null, 404))

        return try {
            block.invoke(retrofitApi)
        } catch (e: HttpException) {
            logNetwork(e)
            // The HTTP error body is decoded with json; processError may reset auth before the
            // converted error is rethrown.
            val protocolError = e.asProtocolError(handler, json)
            processError(protocolError, logoutOnError)
            throw protocolError
        } catch (e: UnknownHostException) {
            // Host, timeout and connection failures are wrapped without logging, unlike the other
            // exceptions.
            throw ApiProtocolError(handler, e)
        } catch (e: SocketTimeoutException) {
            throw ApiProtocolError(handler, e)
        } catch (e: ConnectException) {
            throw ApiProtocolError(handler, e)
        } catch (e: ApiRequestError) {
            throw ApiProtocolError(handler, e)
        } catch (e: Throwable) {
            logNetwork(e)
            throw ApiProtocolError(handler, e)
        }
    }

    // Picks the session, by authId if given and found, otherwise the current one, and signs the
    // call with its auth header.
    private suspend fun <T> callApiWithAuth(
        handler: ApiProtocolHandler,
        authId: Long? = null,
        block: suspend RetrofitApi.(authToken: String) -> T
    ): T {
        // If authId is given but not found, the elvis falls back to the current session.
        val authInfo = authId?.let { authInfoDataSource.getAuthInfo(authId) } ?: authInfo
        val authToken = authInfo?.authHeader
        // Only an active session may be reset by an auth error; a null or inactive session gives
        // false.
        val isTokenActual = authInfo?.isActive ?: false
        // Thrown before callApiMethod, so a missing or blank token reaches the caller as a bare
        // 401 ApiRequestError, not wrapped in ApiProtocolError.
        if (authToken.isNullOrBlank()) throw ApiRequestError(null, 401)
        return callApiMethod(handler, isTokenActual, block = { callWithAuthHeader(authToken, block) })
    }

    // All three must hold: an ApiProtocolError, a call allowed to log out, and an auth-problem
    // request error.
    private suspend fun processError(protocolError: Throwable, logoutOnError: Boolean) {
        if (protocolError is ApiProtocolError && logoutOnError && protocolError.requestError.isAuthProblem()) {
            resetAuth()
        }
    }

    // Disconnects RabbitMQ first, then marks every stored session inactive; internal so the helper
    // functions in this package can call it.
    internal suspend fun resetAuth() {
        rabbitMQApi.logout()
        authInfoDataSource.setAllAsNotActive()
    }
}
