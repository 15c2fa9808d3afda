/*
 * Wires a RealApiProtocol from the same pieces the app's modules provide, pointed at a local REST
 * server loaded from a JSON data file and at a RabbitMQ broker on the default port. Every test
 * logs in first through the protocol, which keeps the returned auth for later calls. One test then
 * reads routes and tasks and sends a fact event, one logs out twice, and one publishes a location
 * and a BLE tag and reads them back from the exchanges named in the login reply.
 */
package ru.sollatro.tkoonline.model.api

import android.content.Context
import com.rabbitmq.client.ConnectionFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.tiltscan.model.tiltsensor.TiltStatus
import standin.server.BrokerAccess
import standin.server.string
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.api.real.RealApiConnectionModel
import ru.sollatro.tkoonline.model.api.real.RealApiModule
import ru.sollatro.tkoonline.model.api.real.RealApiProtocol
import ru.sollatro.tkoonline.model.api.real.rabbitmq.RabbitMQApi
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitConnectionKeeper
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel
import ru.sollatro.tkoonline.model.connection.ServerUrlsModel
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.authHeader
import ru.sollatro.tkoonline.model.preferences.ApiPreferences
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import standin.server.RestServerStandIn
import standin.server.long

/** Logs in, reads a route's tasks and sends a fact event through RealApiProtocol against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RealApiProtocolTest {

    private val broker = BrokerAccess()
    /**
     * start(0) lets the system choose a free port, read back through server.port; a new server
     * starts with each test instance and is stopped after each test.
     */
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json")), broker = broker).start(0)
    /**
     * Kept as a field so the broker test can wait on its hasConnection flow after the protocol has
     * been built around it.
     */
    private val rabbitMQApi = RabbitMQApi(json)

    /**
     * A getter, so reading it above during construction works; each read builds a new Json with
     * the same settings. encodeDefaults puts default-valued fields into requests.
     */
    private val json get() = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }

    /** Built as RealApiModule, RoomModule and AppModule provide it; the stored auth info's load at start has ended. */
    private suspend fun protocol(): RealApiProtocol {
        val context = RuntimeEnvironment.getApplication()
        val apiPreferences = ApiPreferences(context.getSharedPreferences("ApiSettings", Context.MODE_PRIVATE))
        // The URLs are written before ServerUrlsModel and the Retrofit keeper are built, so
        // requests go to the local server's /mobile path.
        apiPreferences.updateServerUrls("http://127.0.0.1:${server.port}/mobile", "amqp://127.0.0.1:5672")
        val module = RealApiModule()
        val serverUrlsModel = ServerUrlsModel(apiPreferences)
        val keeper = RetrofitConnectionKeeper(
            module.provideRetrofitApi(module.provideOkHttpClient(module.provideHttpLoggingInterceptor()), json),
            serverUrlsModel
        )
        val roomModule = RoomModule()
        val dao = roomModule.provideAuthInfoDao(roomModule.providerAppDatabase(context))
        // AuthInfoDataSource gets a scope whose Job is held here; completing and then joining that
        // Job waits until every child it launched, such as the stored auth load, has ended.
        val authLoad = Job()
        return RealApiProtocol(
            keeper, AuthInfoDataSource(dao, CoroutineScope(Dispatchers.IO + authLoad)), rabbitMQApi, json,
            serverUrlsModel, RealApiConnectionModel(InternetConnectionModel()), GlobalErrorRepository()
        ).also { authLoad.complete(); authLoad.join() }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun loginTasksAndFactEventReachTheServer() = runBlocking {
        val api = protocol()
        // The returned auth supplies the token, header, exchange names and id used below.
        val auth = api.login("driver1", "secret1", "+70000000000", "А123ВС", true)
        // single() requires the server data to hold exactly one route for the current time.
        val route = api.getRouts(System.currentTimeMillis()).single()
        val tasks = api.getTasks(route)
        // These two task ids come from the server's data file.
        assertEquals(listOf(5001L, 5002L), tasks.map { it.id })

        val container = TaskContainer(9001, 1, "1.1", 1)
        val fact = FactEventEntity(
            null, System.currentTimeMillis(), 5001, 55.751, 37.618, 1, route.routeNumber, 7, "ok", 10,
            auth.authHeader, true, false, 10, listOf(container), null, emptySet(), null, "301"
        )
        val sent = api.sendFactEvent(fact, listOf(container), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

        // The server keeps each fact event it receives; exactly one must be held, bound to task
        // 5001, and its server id must be the one the protocol wrote into the sent event.
        val held = server.factEvents.single()
        assertEquals(5001L, held.long("task_id"))
        assertEquals(held.long("id"), sent.eventFact.serverId)
        // Reading the tasks again shows the server applied the event's status 10 to task 5001.
        assertEquals(10, api.getTasks(route).first { it.id == 5001L }.status)
    }

    /** A logout the server refuses (token already closed) still ends the session here. */
    @Test
    fun refusedLogoutStillEndsTheSession() = runBlocking {
        val api = protocol()
        val auth = api.login("driver1", "secret1", "+70000000000", "А123ВС", true)
        // The first logout succeeds and closes the token held in auth.
        assertTrue(api.logout(auth))
        // A second login opens a fresh session, but auth still holds the first, closed token.
        api.login("driver1", "secret1", "+70000000000", "А123ВС", true)
        // Logging out with the closed token is refused, so logout returns false.
        assertFalse(api.logout(auth))
        // Even after the refusal the local session has ended: the next request fails with
        // ApiRequestError code 401.
        assertEquals(401, (runCatching { api.getRouts(System.currentTimeMillis()) }.exceptionOrNull() as ApiRequestError).code)
    }

    /** Needs the RabbitMQ broker on 127.0.0.1:5672 (rabbitmq-server, started by .ci/run). */
    @Test
    fun locationAndBleTagReachTheExchangesHandedOutAtLogin() = runBlocking {
        val api = protocol()
        val auth = api.login("driver1", "secret1", "+70000000000", "А123ВС", true)
        // A ConnectionFactory with no settings connects to localhost on 5672 as guest.
        val channel = ConnectionFactory().newConnection().createChannel()
        // queueDeclare() with no arguments makes a server-named, exclusive, auto-delete queue;
        // bound to both exchanges with an empty routing key, it collects what each one receives.
        val queue = channel.queueDeclare().queue
        channel.queueBind(queue, auth.queName, "")
        channel.queueBind(queue, auth.tagsQueName, "")
        // Sending waits up to 60 seconds for the protocol's RabbitMQ connection to report true.
        withTimeout(60_000) { rabbitMQApi.hasConnection.first { it } }

        // Each send returns true when the message was published.
        assertTrue(api.sendLocation(LocationEntity(System.currentTimeMillis(), 55.75, 37.61, 150.0, 9, 3f, 90f, auth.id), null))
        assertTrue(api.sendBleTags(BleTagEntity("tag-1", TiltStatus.Init, System.currentTimeMillis(), 30, 2, 3.1f, authId = auth.id)))

        // basicGet with autoAck true takes one message per call; the checks below expect the
        // location message first and the tag message second.
        val messages = List(2) { json.parseToJsonElement(String(channel.basicGet(queue, true).body)).jsonObject }
        // Both messages carry the login token as auth_key.
        assertEquals(listOf(auth.token, auth.token), messages.map { it.string("auth_key") })
        assertEquals(55.75, messages[0]["data"]!!.jsonObject["lat"]!!.jsonPrimitive.double, 0.0)
        assertEquals("tag-1", messages[1]["data"]!!.jsonObject.string("tag_id"))
    }
}
