/*
 * Drives the route start, route end, task details and free task view models end to end against a
 * RestServerStandIn server through RealApiProtocol, with real repositories over one Room database.
 * Every test first runs loginOnRoute, which finishes the start-up loads, logs in and waits until
 * route 101 is selected. The test then fills fields through a view model and sends the event
 * through FactEventViewModel. It checks both what the server holds and what Room stored. Each test
 * method gets fresh fields, and the server and database are closed after it.
 */
package ru.sollatro.tkoonline.viewmodel

import android.content.Context
import android.location.Location
import java.io.File
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.TaskContainerCodesModel
import ru.sollatro.tkoonline.model.api.local.RouteEventType
import ru.sollatro.tkoonline.model.api.real.*
import ru.sollatro.tkoonline.model.api.real.rabbitmq.RabbitMQApi
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitConnectionKeeper
import ru.sollatro.tkoonline.model.connection.*
import ru.sollatro.tkoonline.model.datasource.*
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.local.ClearedTaskStatus
import ru.sollatro.tkoonline.model.local.taskfield.*
import ru.sollatro.tkoonline.model.preferences.*
import ru.sollatro.tkoonline.model.repository.*
import ru.sollatro.tkoonline.model.repository.taskfield.task.TaskTaskFieldRepositoryFactory
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import standin.server.*

/**
 * Route start and end, a task cleared with a field and a free task, each through its view model against the server
 * stand-in. Room refuses blocking queries on the main thread, so the tests run on IO.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RouteWorkViewModelsTest {
    // start(0) takes any free port, used below in the server URL.
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)
    private val context = RuntimeEnvironment.getApplication()
    // One configuration shared by the Retrofit API, RabbitMQApi and RealApiProtocol, so requests
    // and replies are encoded and decoded alike.
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }
    private val db = RoomModule().providerAppDatabase(context)
    /** The stored auth info's load at start. */
    private val authLoad = Job()
    // The data source loads on a scope whose parent is authLoad, so completing authLoad and
    // joining it waits for that load to end.
    private val authSource = AuthInfoDataSource(db.authInfoDao(), CoroutineScope(Dispatchers.IO + authLoad))
    private val auth = authSource.authInfoState
    // The server URL points at the local server's port; the AMQP URL on 5672 is stored alongside
    // it.
    private val api = ApiPreferences(context.getSharedPreferences("ApiSettings", Context.MODE_PRIVATE)).let { prefs ->
        prefs.updateServerUrls("http://127.0.0.1:${server.port}/mobile", "amqp://127.0.0.1:5672")
        val module = RealApiModule()
        RealApiProtocol(
            RetrofitConnectionKeeper(module.provideRetrofitApi(module.provideOkHttpClient(module.provideHttpLoggingInterceptor()), json), ServerUrlsModel(prefs)),
            authSource, RabbitMQApi(json), json, ServerUrlsModel(prefs), RealApiConnectionModel(InternetConnectionModel()), GlobalErrorRepository()
        )
    }
    private val userPreferences = UserPreferences(context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE))
    // The repositories chain through each other: routes feed the selected route, which feeds tasks
    // together with task types, and photo types feed photos.
    private val routes = RouteRepository(db.routeDao(), api, auth)
    private val selected = SelectedRouteRepository(userPreferences, routes, auth)
    private val photoTypes = PhotoTypesRepository(db.photoTypeDao(), api)
    private val photos = TaskPhotoRepository(db.taskPhotoDao(), db.fieldsDao(), photoTypes, json)
    private val taskTypes = TaskTypesRepository(db.taskTypeDao(), api)
    private val tasks = TasksRepository(selected, db.factEventDao(), db.taskDao(), api, taskTypes)
    private val codes = TaskContainerCodesModel(ContainerCodesDataSource(db.containerQRDao()))
    private val bleTags = BleTagRepository(auth, db.bleTagDao(), TrueTimeProvider)
    // Sends route and task events and reports through callbacks; it is given every task and route
    // field DAO.
    private val factEvents = FactEventViewModel(
        api, db.factEventDao(), db.routeFactEventDao(), db.fieldsDao(), selected, routes, db.taskPhotoDao(), photos, tasks,
        PhotosToLoadDataSource(db.taskPhotoDao()), db.boolTaskFieldDao(), db.intTaskFieldDao(), db.floatTaskFieldDao(),
        db.stringTaskFieldDao(), db.selectorTaskFieldDao(), db.boolRouteFieldDao(), db.intRouteFieldDao(),
        db.floatRouteFieldDao(), db.stringRouteFieldDao(), db.selectorRouteFieldDao(), db.containerQRDao()
    )
    // One fixed point, 55.751 / 37.618, is sent with every event.
    private val location = Location("gps").apply { latitude = 55.751; longitude = 37.618 }

    @After
    fun stop() {
        server.stop()
        db.close()
    }

    // null, false and an empty collection all count as not ready, so a read is repeated every 50
    // ms until it yields something else; after 20 s withTimeout throws
    // TimeoutCancellationException and fails the test. For example, a DAO returning an empty list
    // keeps the loop going until a row exists.
    private suspend fun <T> waitFor(read: suspend () -> T?): T = withTimeout(20_000) {
        var value = read()
        while (value == null || value == false || value is Collection<*> && value.isEmpty()) { delay(50); value = read() }
        value
    }

    /**
     * Logs in with route 101 picked (start field 1 and end field 2, both required). As in the app, the start-up loads
     * (the stored auth info, the local routes and task types) have ended before the login, and the pick is saved before
     * the route list arrives, as one kept from an earlier run: the list's arrival publishes it once, and nothing
     * publishes another route after this returns.
     */
    private suspend fun loginOnRoute(): AuthInfoEntity {
        // complete() lets the job finish once its children do, so join() below returns only after
        // the auth load launched in authSource's scope has ended.
        authLoad.complete()
        withTimeout(20_000) {
            authLoad.join()
            // first { it != null } waits until the local load has published a list, empty or not.
            routes.valuesFlow.first { it != null }
            taskTypes.valuesFlow.first { it != null }
        }
        val info = api.login("driver1", "secret1", "+70000000000", "А123ВС", true)
        // Waits until the login's auth info is published.
        waitFor { auth.value }
        // Saved before refresh(), so the route list's arrival publishes route 101.
        userPreferences.selectedRouteId = 101
        routes.refresh()
        // Only route 101 counts, so an earlier publication of another route does not end the wait.
        waitFor { selected.selectedRouteFlow.value?.takeIf { it.routeListId == 101 } }
        return info
    }

    // Turns the callback into a suspension: await returns once saveRouteFieldsStatus calls
    // onComplete.
    private suspend fun sendRouteEvent(type: RouteEventType, info: AuthInfoEntity) = CompletableDeferred<Unit>().also { done ->
        factEvents.saveRouteFieldsStatus(101, type, location.latitude, location.longitude, info) { done.complete(Unit) }
    }.await()

    @Test
    fun routeStartStoresItsFieldSendsTheStartEventAndOpensTheTasks() = runBlocking(Dispatchers.IO) {
        val info = loginOnRoute()
        val viewModel = RouteStartViewModel(
            selected, photoTypes, db.fieldsDao(), db.taskPhotoDao(), db.boolRouteFieldDao(), db.intRouteFieldDao(),
            db.floatRouteFieldDao(), db.stringRouteFieldDao(), db.selectorRouteFieldDao()
        )
        // Route 101 has one start field, so single() fails if the view model builds any other
        // count.
        val mileage = waitFor { viewModel.getFieldsModelFlow().value }.single() as TaskFieldIntModel
        // The required mileage is still empty, so the route cannot start until it is set.
        assertEquals(false, viewModel.getCanStartRouteFlow().first())
        mileage.setValue(120)
        assertEquals(true, viewModel.getCanStartRouteFlow().first())

        viewModel.storeFields()
        // storeFields returns nothing to wait on, so the test polls until the start field row
        // exists.
        waitFor { db.intRouteFieldDao().getFieldForTask(101, EntityFieldType.RouteStartField) }
        sendRouteEvent(RouteEventType.StartRoute, info)

        // The server holds exactly one route event; event_type 0 marks the start, and fields maps
        // the field id "1" to the value as text.
        val event = server.routeEvents.single()
        assertEquals(0L, event.long("event_type"))
        assertEquals("120", event["fields"]!!.jsonObject.string("1"))
        // The start moves the selected route into the task state.
        assertEquals(UserPreferences.SELECTED_ROUTE_STATE_TASKS, selected.getSelectedRouteState())
    }

    @Test
    fun routeEndWaitsForItsRequiredFieldAndSendsTheEndEvent() = runBlocking(Dispatchers.IO) {
        val info = loginOnRoute()
        // an end mileage left from the route's last run
        db.fieldsDao().upsert(TaskFieldIntEntity(null, 101, EntityFieldType.RouteEndField, null, 2, 999, false, null))
        val viewModel = RouteEndViewModel(
            selected, photoTypes, db.fieldsDao(), db.taskPhotoDao(), db.boolRouteFieldDao(), db.intRouteFieldDao(),
            db.floatRouteFieldDao(), db.stringRouteFieldDao(), db.selectorRouteFieldDao()
        )
        val mileage = waitFor { viewModel.fieldsModelFlow.value }.single() as TaskFieldIntModel
        // the view model clears the route's old end fields just after building the models
        waitFor { db.intRouteFieldDao().getFieldForTask(101, EntityFieldType.RouteEndField).isEmpty() }
        // the required end field (not the start one) holds the end back
        assertEquals(false, viewModel.canEndRoute.first())
        // 250 fills the required end field, which turns canEndRoute true.
        mileage.setValue(250)
        assertEquals(true, viewModel.canEndRoute.first())
        viewModel.storeFields()
        // singleOrNull gives null for zero rows or more than one, so the wait ends only with
        // exactly one row holding 250.
        waitFor { db.intRouteFieldDao().getFieldForTask(101, EntityFieldType.RouteEndField).singleOrNull { it.value == 250 } }
        sendRouteEvent(RouteEventType.EntRoute, info)

        val event = server.routeEvents.single()
        // event_type 1 marks the end, and field id "2" carries "250".
        assertEquals(1L, event.long("event_type"))
        assertEquals("250", event["fields"]!!.jsonObject.string("2"))
    }

    @Test
    fun taskClearedWithAFieldStoresTheFactEventThatReachesTheServer() = runBlocking(Dispatchers.IO) {
        val info = loginOnRoute()
        // Refreshing the types lets task 5001 come back with its taskTypeEntity, which the wait
        // requires.
        taskTypes.refresh()
        val task = waitFor { tasks.valuesFlow.value?.firstOrNull { it.id == 5001L && it.taskTypeEntity != null } }
        val viewModel = TaskDetailsViewModel(
            auth, GarbageTypesRepository(db.containerTypeDao(), api), ContainerMaterialsRepository(db.containerMaterialDao(), api),
            photos, photoTypes, TaskTaskFieldRepositoryFactory(
                db.boolTaskFieldDao(), db.intTaskFieldDao(), db.floatTaskFieldDao(), db.stringTaskFieldDao(),
                db.selectorTaskFieldDao(), db.taskPhotoDao(), db.fieldsDao()
            ), codes, bleTags
        )
        viewModel.setTask(task)
        // The type of task 5001 has exactly one text field, the reason, which the server receives
        // under field id "11".
        val reason = waitFor { viewModel.fieldModelsFlow.value }.filterIsInstance<TaskFieldTextModel>().single()
        reason.setValue("Контейнер сломан")
        // Stores the edited reason before the status change that sends it.
        viewModel.storeChanges()

        val done = CompletableDeferred<Unit>()
        factEvents.changeTaskStatus(
            newStatus = ClearedTaskStatus, taskId = task.id, taskTypeId = task.taskTypeId, location = location,
            canEditContainers = true, needScanQR = false, containers = task.containers, authInfo = info,
            clearedStatus = ClearedTaskStatus.clearedStatus, scannedBleTags = emptySet(), onComplete = { done.complete(Unit) }
        )
        // done completes from onComplete, so the checks below run after the send.
        done.await()

        // The server's fact event id must equal the serverId of the one stored event for task
        // 5001, showing the reply was written back.
        val held = server.factEvents.single()
        assertEquals(5001L, held.long("task_id"))
        assertEquals("Контейнер сломан", held["fields"]!!.jsonObject.string("11"))
        assertEquals(held.long("id"), db.factEventDao().getEventsForTask(5001).single().serverId)
    }

    @Test
    fun freeTaskForAGarbageSourceCompletes() = runBlocking(Dispatchers.IO) {
        val info = loginOnRoute()
        taskTypes.refresh()
        // first() and !! fail the test if the list is missing or has no type 1.
        val type = taskTypes.valuesFlow.value!!.first { it.id == 1 }
        val viewModel = FreeTaskViewModel(
            auth, GarbageTypesRepository(db.containerTypeDao(), api), ContainerMaterialsRepository(db.containerMaterialDao(), api),
            LandfillsRepository(db.landfillDao(), api), photoTypes, photos, ZonesWithoutRouteRepository(db.zoneWithoutRouteDao(), api),
            db.taskPhotoDao(), db.boolTaskFieldDao(), db.intTaskFieldDao(), db.floatTaskFieldDao(), db.stringTaskFieldDao(),
            db.selectorTaskFieldDao(), db.fieldsDao(), codes, bleTags, YandexLocationProvider(), userPreferences
        )
        // 401 is the garbage source id the server event must carry.
        viewModel.setTaskType(type, 401, null)
        waitFor { viewModel.fieldModelsFlow.value }

        // updateStatus takes no callback, so the test waits for the stored event to gain a server
        // id.
        viewModel.updateStatus(ClearedTaskStatus, factEvents, ClearedTaskStatus, location, info, type, emptyList(), 401)
        // sent: the stored event takes the server's id
        val event = waitFor { db.factEventDao().getAll().singleOrNull()?.takeIf { it.serverId != null } }
        val held = server.factEvents.single()
        assertEquals(401L, held.long("garbage_source_id"))
        assertEquals(held.long("id"), event.serverId)
    }
}
