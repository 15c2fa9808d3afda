// Stand-in for the app's REST server (the real one can't be had): serves every endpoint of
// model/api/real/retrofit/RetrofitApi.kt on 127.0.0.1 from a data file given at start, issues
// tokens, and keeps what the app posts in memory and, when a store folder is set, in that folder.
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * @param data users, routes, tasks, zones and reference data (see stubs/server/data.json)
 * @param storeDir where posted fact events, route events, photos and logs are written, if set
 * @param broker when set, lets the RabbitMQ broker accept each login and declares its exchanges
 */
class RestServerStandIn(
    private val data: JsonObject,
    private val storeDir: File? = null,
    private val broker: BrokerAccess? = null,
) {
    private val json = Json { prettyPrint = false }
    private lateinit var server: HttpServer
    private val sessions = ConcurrentHashMap<String, JsonObject>()
    private val issued = ConcurrentHashMap.newKeySet<String>()
    private val nextId = AtomicLong(data["first_id"]?.jsonPrimitive?.longOrNull ?: 100000)
    // a route dated "today" in the data file is a route of the day the stand-in starts
    private val routes = CopyOnWriteArrayList(data.list("routes").map {
        if (it.string("date") != "today") it
        else JsonObject(it + ("date" to JsonPrimitive(SimpleDateFormat("yyyy-MM-dd").format(Date()))))
    })
    private val tasks = CopyOnWriteArrayList(data.list("tasks"))

    val factEvents = CopyOnWriteArrayList<JsonObject>()
    val routeEvents = CopyOnWriteArrayList<JsonObject>()
    val photos = CopyOnWriteArrayList<JsonObject>()
    val routePhotos = CopyOnWriteArrayList<JsonObject>()
    val logs = ConcurrentHashMap<String, ByteArray>()

    val port: Int get() = server.address.port

    fun start(port: Int): RestServerStandIn {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Throwable) {
                e.printStackTrace()
                reply(exchange, 500, error("server", e.toString()))
            } finally {
                exchange.close()
            }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        // the app's server URL may carry any prefix (".../mobile"): the API starts at "v3/"
        val path = ex.requestURI.path.substringAfter("/v3/", "").trimEnd('/')
        val query = form(ex.requestURI.rawQuery)
        val method = ex.requestMethod
        if (method == "POST" && path == "auth") return login(ex)
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        // logs are taken with any token issued here, closed or not: the app sends them with its last one, logged out too
        if (method == "POST" && path == "logs" && token in issued) return postLog(ex)
        val user = token?.let { sessions[it] }
            ?: return reply(ex, 401, error("unauthorized", "Closed token or no token"))
        val parts = path.split("/")
        when {
            method == "POST" && path == "auth/close" -> {
                sessions.remove(ex.requestHeaders.getFirst("Authorization").removePrefix("Bearer "))
                reply(ex, 200, null)
            }
            method == "GET" && path in listOf("garbage-types", "container-materials", "task-types", "photo-types", "garbage-source-types", "landfills", "dispatchers") ->
                reply(ex, 200, wrap(JsonArray(data.list(path))))
            method == "GET" && (path == "zones" || path == "garbage-sources") ->
                reply(ex, 200, wrap(JsonArray(data.list(path).filter { changedSince(it, query["update_date"]) })))
            method == "GET" && parts.size == 2 && parts[0] == "routes" ->
                reply(ex, 200, buildJsonObject {
                    put("data", JsonArray(routesOf(user, parts[1]).map { routeResponse(it) }))
                    put("meta", buildJsonObject { put("fields", data["route_fields"] ?: JsonObject(emptyMap())) })
                })
            method == "GET" && parts.size == 3 && parts[0] == "routes" && parts[2] == "tasks" -> {
                val routeId = query["route_list_id"]?.toLongOrNull()
                val route = routesOf(user, parts[1]).firstOrNull { it.long("route_list_id") == routeId }
                reply(ex, 200, wrap(JsonArray(if (route == null) emptyList() else tasksOf(routeId))))
            }
            method == "POST" && path == "routes" -> createRoute(ex, user)
            method == "POST" && path == "tasks-facts" -> taskFact(ex)
            method == "POST" && path == "routes/events" -> {
                val event = store(routeEvents, "route-events", body(ex)["data"]!!.jsonObject)
                reply(ex, 200, buildJsonObject {
                    put("data", buildJsonObject { put("route_list_id", event["route_list_id"] ?: JsonNull) })
                    put("id", event["id"]!!)
                })
            }
            method == "POST" && (path == "photos" || path == "routes/events-photos") -> postPhotos(ex, path == "photos")
            else -> reply(ex, 404, error("not_found", "Нет метода $method $path"))
        }
    }

    private fun login(ex: HttpExchange) {
        val form = form(String(ex.requestBody.readBytes()))
        val user = data.list("users").firstOrNull {
            it.string("login") == form["login"] && it.string("password") == form["password"]
        } ?: return reply(ex, 401, error("auth_failed", "Fail to auth: wrong login or password"))
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        issued += token
        val settings = data["auth"]?.jsonObject ?: JsonObject(emptyMap())
        val hours = settings["token_hours"]?.jsonPrimitive?.longOrNull ?: 12
        val response = buildJsonObject {
            settings.forEach { (k, v) -> if (k != "token_hours") put(k, v) }
            user.forEach { (k, v) -> if (k !in listOf("login", "password", "driver_id", "name")) put(k, v) }
            put("access_key", JsonPrimitive(token))
            put("expire", JsonPrimitive(serverTime(System.currentTimeMillis() + hours * 3_600_000)))
            put("current_time", JsonPrimitive(serverTime(System.currentTimeMillis())))
        }
        broker?.allow(form["login"]!!, token, listOf(response.string("que_name"), response.string("tags_queue_name")).filterNotNull())
        reply(ex, 200, response)
    }

    private fun createRoute(ex: HttpExchange, user: JsonObject) {
        val request = body(ex)
        val route = buildJsonObject {
            put("route_list_id", JsonPrimitive(nextId.incrementAndGet()))
            put("route_number", request["number"]!!)
            put("route_list_name", request["name"] ?: JsonNull)
            put("fio", user["name"] ?: JsonNull)
            put("driver_id", user["driver_id"] ?: JsonNull)
            put("date", request["date"]!!)
        }
        routes.add(route)
        reply(ex, 200, wrap(buildJsonObject {
            put("id", route["route_list_id"]!!)
            put("number", route["route_number"]!!)
            put("date", route["date"]!!)
            put("driver_id", route["driver_id"]!!)
            put("name", route["route_list_name"]!!)
        }))
    }

    private fun taskFact(ex: HttpExchange) {
        val fact = body(ex)["data"]!!.jsonObject
        // a free task (no task id) becomes a new task of the server
        val taskId = fact.long("task_id") ?: nextId.incrementAndGet()
        val event = store(factEvents, "fact-events", JsonObject(fact + ("task_id" to JsonPrimitive(taskId))))
        tasks.replaceAll { task ->
            if (task.long("id") != taskId) task
            else JsonObject(task + mapOf("status" to event["status"]!!, "containers_fact" to event["containers"]!!,
                "status_change_date" to JsonPrimitive(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(Date()))))
        }
        reply(ex, 200, buildJsonObject {
            put("data", buildJsonObject { put("task_id", JsonPrimitive(taskId)) })
            put("id", event["id"]!!)
        })
    }

    private fun postPhotos(ex: HttpExchange, ofTask: Boolean) {
        val saved = body(ex)["data"]!!.jsonArray.map { item ->
            val photo = item.jsonObject
            val eventId = photo.long(if (ofTask) "event_id" else "route_list_event_id")
            val event = (if (ofTask) factEvents else routeEvents).firstOrNull { it.long("id") == eventId }
            val stored = store(if (ofTask) photos else routePhotos, if (ofTask) "photos" else "route-photos",
                JsonObject(photo - "file"))
            storeDir?.let { dir ->
                File(dir, "photo-files").apply { mkdirs() }.resolve("${stored.long("id")}.jpg")
                    .writeBytes(Base64.getMimeDecoder().decode(photo.string("file")!!.substringAfter(",")))
            }
            buildJsonObject {
                put("id", stored["id"]!!)
                put("time", photo["time"]!!)
                if (ofTask) put("task_id", event?.get("task_id") ?: JsonNull)
                else put("route_id", event?.get("route_list_id") ?: JsonNull)
                put("latitude", photo["latitude"]!!)
                put("longitude", photo["longitude"]!!)
            }
        }
        reply(ex, 200, wrap(JsonArray(saved)))
    }

    private fun postLog(ex: HttpExchange) {
        // multipart/form-data with one file part
        val boundary = ex.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val raw = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
        val part = raw.split("--$boundary").firstOrNull { it.contains("filename=") }
            ?: return reply(ex, 400, error("no_file", "Нет файла"))
        val name = part.substringAfter("filename=\"").substringBefore("\"").substringAfterLast('/')
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        logs[name] = content
        storeDir?.let { File(it, "logs").apply { mkdirs() }.resolve(name).writeBytes(content) }
        reply(ex, 200, null)
    }

    /** Routes of the user's driver (or of no driver) on a server date "yyyyMMdd". */
    private fun routesOf(user: JsonObject, date: String) = routes.filter {
        it.string("date")?.filter(Char::isDigit) == date &&
                (it["driver_id"] is JsonNull || it["driver_id"] == null || it["driver_id"] == user["driver_id"])
    }

    private fun tasksOf(routeId: Long?) = tasks.filter { it.long("route_list_id") == routeId }

    /** The route with its counters worked out from its tasks as they stand now. */
    private fun routeResponse(route: JsonObject): JsonObject {
        val its = tasksOf(route.long("route_list_id"))
        val statuses = its.map { it.long("status") ?: 0 }
        val volume = its.flatMap { it["containers_fact"] as? JsonArray ?: JsonArray(emptyList()) }
            .sumOf { it.jsonObject.string("volume")?.toDoubleOrNull() ?: 0.0 }
        val empty = JsonArray(emptyList())
        return JsonObject(mapOf("fio" to JsonNull, "route_list_name" to JsonNull, "driver_id" to JsonNull,
            "required_to_start" to empty, "required_to_end" to empty, "start_fields" to empty, "end_fields" to empty) +
            route + mapOf(
            "count" to JsonPrimitive(its.size),
            "wait_count" to JsonPrimitive(statuses.count { it == 0L || it == 30L }),
            "visited_count" to JsonPrimitive(statuses.count { it != 0L && it != 30L }),
            "summary_fact_volume" to JsonPrimitive(volume),
        ))
    }

    /** With no update_date ("yyyyMMdd") all items; else those changed on or after it. */
    private fun changedSince(item: JsonObject, updateDate: String?): Boolean {
        val changed = item.string("change_date")?.filter(Char::isDigit)?.take(8) ?: return true
        return updateDate == null || changed >= updateDate.take(8)
    }

    private fun store(list: MutableList<JsonObject>, name: String, item: JsonObject): JsonObject {
        val stored = JsonObject(item + ("id" to JsonPrimitive(nextId.incrementAndGet())))
        list.add(stored)
        storeDir?.let { dir -> dir.mkdirs(); File(dir, "$name.jsonl").appendText(json.encodeToString(JsonObject.serializer(), stored) + "\n") }
        return stored
    }

    private fun body(ex: HttpExchange) = json.parseToJsonElement(String(ex.requestBody.readBytes())).jsonObject

    private fun reply(ex: HttpExchange, code: Int, body: JsonElement?) {
        val bytes = body?.let { json.encodeToString(JsonElement.serializer(), it).toByteArray() } ?: ByteArray(0)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun wrap(data: JsonElement) = buildJsonObject { put("data", data) }

    private fun error(code: String, description: String) = buildJsonObject {
        put("status", JsonPrimitive("error"))
        put("errors", JsonArray(listOf(buildJsonObject {
            put("code", JsonPrimitive(code)); put("description", JsonPrimitive(description))
        })))
    }

    private fun form(text: String?): Map<String, String> = text.orEmpty().split("&").filter { "=" in it }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun serverTime(millis: Long) = SimpleDateFormat("yyyyMMdd'T'HHmmssZ").format(Date(millis))

    companion object {
        fun load(dataFile: File): JsonObject = Json.parseToJsonElement(dataFile.readText()).jsonObject

        /**
         * args: data file, port, store folder (optional). -Dstandin.broker=host:port lets the
         * RabbitMQ broker accept the logins it issues (via rabbitmqctl, exchanges declared as guest).
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val broker = System.getProperty("standin.broker")?.let { BrokerAccess.of(it) }
            val store = File(args.getOrElse(2) { System.getProperty("standin.store", "target/standin-store") })
            val server = RestServerStandIn(load(File(args.getOrElse(0) { "stubs/server/data.json" })), store, broker)
                .start(args.getOrElse(1) { "8085" }.toInt())
            println("REST server stand-in on http://127.0.0.1:${server.port}/mobile, storing in $store")
            Thread.currentThread().join()
        }
    }
}

internal fun JsonObject.list(key: String): List<JsonObject> = (this[key] as? JsonArray)?.map { it.jsonObject } ?: emptyList()
internal fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
internal fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull
