/*
 * Stand-in backend: a small HTTP server on 127.0.0.1 that replaces every backend the app calls
 * (listings, glossary, accounts, leads, scheduling, experiments, analytics and the rest), which
 * can't be had here. Each backend is one StandInApi under its own path prefix (the same prefix
 * BackendSettings.urlOf gives the app); answers are computed from the request, from the data files
 * in stubs/backend/data and from what earlier requests stored in memory.
 * Run alone: `mvn -q compile exec:java -Dexec.mainClass=backend.StandInBackendKt` (port 8080).
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

/** One request as the handlers see it: method, path below the api's prefix, query and body. */
class Call(val request: RecordedRequest, val path: String) {
    val method: String get() = request.method.orEmpty()
    val url get() = request.requestUrl!!
    val body: String by lazy { request.body.readUtf8() }

    fun query(name: String): String? = url.queryParameter(name)
    fun header(name: String): String? = request.getHeader(name)
    fun json(): JsonElement = JsonParser.parseString(body.ifBlank { "{}" })
}

class Route(val method: String, pattern: String, val handle: (Call, MatchResult) -> MockResponse) {
    val regex = Regex(pattern)
}

/** One backend of the stand-in: the routes it answers below its prefix. */
interface StandInApi {
    val prefix: String
    val routes: List<Route>
}

fun json(body: Any?, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
        .setBody(if (body is String) body else Gson().toJson(body))

fun status(code: Int): MockResponse = MockResponse().setResponseCode(code)

/** Reads a data file shipped with the stand-in (stubs/backend/data/<name>). */
fun dataFile(name: String): String =
    StandInBackend::class.java.getResourceAsStream("/backend/data/$name")!!.bufferedReader().use { it.readText() }

class StandInBackend(private val apis: List<StandInApi> = defaultApis()) {
    private val server = MockWebServer()

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL for BackendSettings. */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = route(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    private fun route(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath.orEmpty()
        for (api in apis) {
            val prefix = "/${api.prefix}/"
            if (!path.startsWith(prefix)) continue
            val rest = path.removePrefix(prefix).trimEnd('/')
            for (route in api.routes) {
                if (route.method != request.method) continue
                val match = route.regex.matchEntire(rest) ?: continue
                return route.handle(Call(request, rest), match)
            }
        }
        return status(404)
    }

    companion object {
        fun defaultApis(): List<StandInApi> = listOf(
            AccountsApi, DeleteAccountApi, SchedulerApi, AppointmentsApi, NegotiationApi, GandalfApi, ListingsApi, PublicDataApi,
            PublicStorageApi, FilterRulesApi, LeadsApi, FavoritesApi, AbelardoApi, TrackerStandIn, EventsConfigStandIn, RemoteConfigApi,
            PlacesApi
        )
    }
}

fun main(args: Array<String>) {
    val url = StandInBackend().start(args.firstOrNull()?.toInt() ?: 8080)
    println("stand-in backend on $url")
    Thread.currentThread().join()
}
