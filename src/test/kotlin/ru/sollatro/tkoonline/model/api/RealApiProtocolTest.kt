package ru.sollatro.tkoonline.model.api

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    /** Built as RealApiModule, RoomModule and AppModule provide it. */
    private fun protocol(): RealApiProtocol {
        val context = RuntimeEnvironment.getApplication()
        val apiPreferences = ApiPreferences(context.getSharedPreferences("ApiSettings", Context.MODE_PRIVATE))
        apiPreferences.updateServerUrls("http://127.0.0.1:${server.port}/mobile", "amqp://127.0.0.1:5672")
        val json = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }
        val module = RealApiModule()
        val serverUrlsModel = ServerUrlsModel(apiPreferences)
        val keeper = RetrofitConnectionKeeper(
            module.provideRetrofitApi(module.provideOkHttpClient(module.provideHttpLoggingInterceptor()), json),
            serverUrlsModel
        )
        val roomModule = RoomModule()
        val dao = roomModule.provideAuthInfoDao(roomModule.providerAppDatabase(context))
        return RealApiProtocol(
            keeper, AuthInfoDataSource(dao, CoroutineScope(Dispatchers.IO)), RabbitMQApi(json), json,
            serverUrlsModel, RealApiConnectionModel(InternetConnectionModel()), GlobalErrorRepository()
        )
    }

    @After
    fun stop() = server.stop()

    @Test
    fun loginTasksAndFactEventReachTheServer() = runBlocking {
        val api = protocol()
        val auth = api.login("driver1", "secret1", "+70000000000", "А123ВС", true)
        val route = api.getRouts(System.currentTimeMillis()).single()
        val tasks = api.getTasks(route)
        assertEquals(listOf(5001L, 5002L), tasks.map { it.id })

        val container = TaskContainer(9001, 1, "1.1", 1)
        val fact = FactEventEntity(
            null, System.currentTimeMillis(), 5001, 55.751, 37.618, 1, route.routeNumber, 7, "ok", 10,
            auth.authHeader, true, false, 10, listOf(container), null, emptySet(), null, "301"
        )
        val sent = api.sendFactEvent(fact, listOf(container), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

        val held = server.factEvents.single()
        assertEquals(5001L, held.long("task_id"))
        assertEquals(held.long("id"), sent.eventFact.serverId)
        assertEquals(10, api.getTasks(route).first { it.id == 5001L }.status)
    }
}
