/*
 * Builds RealApiProtocol by hand against a RestServerStandIn server on a free port and logs in. It
 * lays a log file for today under the app's data directory and calls sendLogs on SendLogViewModel.
 * The test polls server.logs until an upload arrives, unzips each upload and checks that some
 * entry holds the line it wrote. The auth load is completed and joined before the login so the
 * login's auth info is not overwritten by it.
 */
package ru.sollatro.tkoonline.viewmodel

import android.content.Context
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.log.LogFileManager
import ru.sollatro.tkoonline.model.api.real.RealApiConnectionModel
import ru.sollatro.tkoonline.model.api.real.RealApiModule
import ru.sollatro.tkoonline.model.api.real.RealApiProtocol
import ru.sollatro.tkoonline.model.api.real.rabbitmq.RabbitMQApi
import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitConnectionKeeper
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel
import ru.sollatro.tkoonline.model.connection.ServerUrlsModel
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource
import ru.sollatro.tkoonline.model.db.room.RoomModule
import ru.sollatro.tkoonline.model.preferences.ApiPreferences
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.utils.DirectoryUtil
import standin.server.RestServerStandIn

/** Send logs: the day's log reaches the server stand-in zipped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SendLogViewModelTest {
    /**
     * start(0) takes any free port, read back below for the server URL.
     */
    private val server = RestServerStandIn(RestServerStandIn.load(File("stubs/server/data.json"))).start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun logsReachTheServerZipped() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val json = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true }
        val apiPreferences = ApiPreferences(context.getSharedPreferences("ApiSettings", Context.MODE_PRIVATE))
        // The REST URL targets the local server; the AMQP URL is stored beside it.
        apiPreferences.updateServerUrls("http://127.0.0.1:${server.port}/mobile", "amqp://127.0.0.1:5672")
        val module = RealApiModule()
        val serverUrlsModel = ServerUrlsModel(apiPreferences)
        val roomModule = RoomModule()
        // Parent of the auth data source's scope, so complete() then join() waits for the stored
        // auth info load.
        val authLoad = Job()
        val api = RealApiProtocol(
            RetrofitConnectionKeeper(
                module.provideRetrofitApi(module.provideOkHttpClient(module.provideHttpLoggingInterceptor()), json),
                serverUrlsModel
            ),
            AuthInfoDataSource(roomModule.provideAuthInfoDao(roomModule.providerAppDatabase(context)), CoroutineScope(Dispatchers.IO + authLoad)),
            RabbitMQApi(json), json, serverUrlsModel, RealApiConnectionModel(InternetConnectionModel()), GlobalErrorRepository()
        )
        // the stored auth info's load at start ends before the login, as in the app
        authLoad.complete()
        authLoad.join()
        // The send happens after a login, as in the app.
        api.login("driver1", "secret1", "+70000000000", "А123ВС", true)
        // tinylog keeps the folder of the first test that logged in this JVM (LogFilesTest covers the writing),
        // so the day's log file is laid here as TimberFileTree names it
        val day = java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(java.util.Date())
        // mkdirs makes the logs folder first, as writeText throws when the parent folder is
        // missing.
        File(DirectoryUtil().getDataDirectory(context), "logs/$day.0.txt").apply { parentFile!!.mkdirs() }.writeText("Route 7 started\n")

        // LogFileManager looks for log files through the same context, so it finds the file
        // written above.
        val viewModel = SendLogViewModel(api, LogFileManager(context))
        viewModel.sendLogs()
        // Polls every 50 ms; withTimeout fails the test after 20 s without an upload.
        withTimeout(20_000) {
            while (server.logs.isEmpty()) delay(50)
        }

        // Each upload is read as a zip: generateSequence calls nextEntry until it returns null,
        // readBytes reads the current entry to its end, and joinToString joins the entries' texts
        // with ", ".
        val texts = server.logs.values.map { zip ->
            ZipInputStream(zip.inputStream()).use { input ->
                generateSequence { input.nextEntry }.joinToString { input.readBytes().decodeToString() }
            }
        }
        // The list of texts is the failure message, so a failing run shows what arrived.
        assertTrue(texts.toString(), texts.any { it.contains("Route 7 started") })
    }
}
