// Stand-in server: one loopback server standing in for every online service the program reaches —
// the Supabase project (sign-in /auth/v1, tables /rest/v1, storage /storage/v1, edge functions
// /functions/v1 with the billing stand-in), the real-time speech-to-text WebSocket, the AI text
// chat-completions endpoint and the analytics service (/2/httpapi, /batch). Stub-only paths for tests
// are under /stub/. Settings (system property, else environment variable):
//   flow.stub.port / FLOW_STUB_PORT (54321), flow.stub.host / FLOW_STUB_HOST (127.0.0.1),
//   flow.stub.dataFile / FLOW_STUB_DATA_FILE (<tmp>/flow-stub/data.json), flow.stub.seedFile / FLOW_STUB_SEED_FILE
//   (the bundled seed.json), flow.stub.jwtSecret / FLOW_STUB_JWT_SECRET, flow.stub.googleEmail /
//   FLOW_STUB_GOOGLE_EMAIL, flow.stub.pocketsphinx / FLOW_STUB_POCKETSPHINX (pocketsphinx_continuous).
package stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.path
import io.ktor.server.request.receiveChannel
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.head
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.utils.io.toByteArray
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

private fun setting(property: String, env: String, default: String): String =
    System.getProperty(property) ?: System.getenv(env) ?: default

class StubServer(
    private val port: Int = setting("flow.stub.port", "FLOW_STUB_PORT", "54321").toInt(),
    private val host: String = setting("flow.stub.host", "FLOW_STUB_HOST", "127.0.0.1"),
    dataFile: File = File(setting("flow.stub.dataFile", "FLOW_STUB_DATA_FILE", File(System.getProperty("java.io.tmpdir"), "flow-stub/data.json").path)),
) {
    private val seed = setting("flow.stub.seedFile", "FLOW_STUB_SEED_FILE", "").let { path ->
        if (path.isNotEmpty()) File(path).readText() else StubServer::class.java.getResource("/seed.json")!!.readText()
    }.let { text -> if (port == 0) text else text.replace("http://127.0.0.1:54321/", "http://$host:$port/") } // seeded links follow the port
    val store = Store(dataFile, seed)
    private val storageDir = File(dataFile.absoluteFile.parentFile, "storage")
    private var boundPort = port
    val baseUrl get() = "http://$host:$boundPort"
    val backend = Backend(store) { baseUrl }
    val auth = Auth(store, setting("flow.stub.jwtSecret", "FLOW_STUB_JWT_SECRET", "flow-stand-in-jwt-secret-0123456789"),
        setting("flow.stub.googleEmail", "FLOW_STUB_GOOGLE_EMAIL", "google.user@example.com"), backend::onSignUp)
    val ai = Ai()
    private val speech = Speech(setting("flow.stub.pocketsphinx", "FLOW_STUB_POCKETSPHINX", "pocketsphinx_continuous"))
    private lateinit var server: EmbeddedServer<*, *>

    init {
        backend.auth = auth
    }

    fun start(wait: Boolean = false): StubServer {
        server = embeddedServer(CIO, port = port, host = host) { module() }
        server.start(wait = false)
        boundPort = runBlocking { server.engine.resolvedConnectors().first().port }
        println("[stub] listening on $baseUrl  (Supabase URL $baseUrl, anon key ${auth.anonKey})")
        println("[stub] speech-to-text ws://$host:$boundPort/transcribe-websocket, AI $baseUrl/openai/v1/chat/completions")
        if (wait) Thread.currentThread().join()
        return this
    }

    fun stop() = server.stop(100, 1000)

    private fun Application.module() {
        install(WebSockets)
        routing {
            auth.routes(this)
            restRoutes(store, backend, auth)
            backend.routes(this)
            speech.routes(this)
            ai.routes(this)
            storage(this)
            files(this)
            analytics(this)
            stubOnly(this)
        }
    }

    // Stand-in for Supabase Storage (/storage/v1/object/<bucket>/<path>): bytes in, bytes out.
    private fun storage(route: Route) {
        fun file(path: String) = File(storageDir, path.substringAfter("/storage/v1/object/")
            .removePrefix("authenticated/").removePrefix("public/").split("/").filter { it.isNotEmpty() && it != ".." }.joinToString("/"))
        // Uploads check no token or bucket policy, and the read and delete handlers below don't
        // either, while Supabase Storage applies the bucket's access rules to each request.
        suspend fun upload(call: io.ktor.server.routing.RoutingCall) {
            val target = file(call.request.path())
            if (target.exists() && call.request.headers["x-upsert"] != "true" && call.request.local.method.value == "POST") {
                return call.respondJson(toJson(mapOf("statusCode" to "409", "error" to "Duplicate", "message" to "The resource already exists")), HttpStatusCode.Conflict)
            }
            target.parentFile.mkdirs()
            target.writeBytes(call.receiveChannel().toByteArray())
            // Id here is the file's name, where Supabase Storage gives the object's generated UUID
            // as Id.
            call.respondJson(toJson(mapOf("Key" to target.relativeTo(storageDir).path, "Id" to target.name)))
        }
        route.post("/storage/v1/object/{path...}") { upload(call) }
        route.put("/storage/v1/object/{path...}") { upload(call) }
        route.get("/storage/v1/object/{path...}") {
            val f = file(call.request.path())
            // The body always goes out as application/octet-stream, where Supabase Storage answers
            // with the content type stored at upload.
            if (f.isFile) call.respondBytes(f.readBytes(), ContentType.Application.OctetStream)
            else call.respondJson(toJson(mapOf("statusCode" to "404", "error" to "not_found", "message" to "Object not found")), HttpStatusCode.NotFound)
        }
        route.delete("/storage/v1/object/{path...}") {
            file(call.request.path()).delete()
            call.respondJson(toJson(mapOf("message" to "Successfully deleted")))
        }
    }

    // Files the seed rows link to (release-note media, the update installer), from files/ in the
    // jar: /stub/files/<name>, GET and HEAD with the content type of the name's extension.
    private fun files(route: Route) {
        fun file(name: String) = StubServer::class.java.getResource("/files/${name.substringAfterLast('/')}")?.readBytes()
        fun type(name: String) = when (name.substringAfterLast('.').lowercase()) {
            "png" -> ContentType.Image.PNG
            "json" -> ContentType.Application.Json
            else -> ContentType.Application.OctetStream
        }
        route.get("/stub/files/{name}") {
            val name = call.parameters["name"]!!
            val bytes = file(name) ?: return@get call.respond(HttpStatusCode.NotFound)
            call.respondBytes(bytes, type(name))
        }
        route.head("/stub/files/{name}") {
            val name = call.parameters["name"]!!
            val bytes = file(name) ?: return@head call.respond(HttpStatusCode.NotFound)
            call.respond(object : OutgoingContent.NoContent() {
                override val contentType = type(name)
                override val contentLength = bytes.size.toLong()
            })
        }
    }

    // Stand-in for the analytics service (Amplitude-style HTTP API): events are accepted and recorded.
    private fun analytics(route: Route) {
        suspend fun ingest(call: io.ktor.server.routing.RoutingCall) {
            // Neither the api_key nor any event field is checked, so every body that parses is
            // accepted, while Amplitude rejects a request without an api_key with a 400.
            val body = Json.parseToJsonElement(call.receiveText()).jsonObject
            val events = (body["events"] as? JsonArray).orEmpty()
            events.forEach { store.insert("_analytics_events", JsonObject(it.jsonObject + ("received_at" to toJson(nowIso())))) }
            call.respondJson(toJson(mapOf("code" to 200, "events_ingested" to events.size, "payload_size_bytes" to body.toString().length,
                "server_upload_time" to System.currentTimeMillis())))
        }
        route.post("/2/httpapi") { ingest(call) }
        route.post("/batch") { ingest(call) }
    }

    // Stub-only paths, for tests and for a person trying the program.
    private fun stubOnly(route: Route) {
        route.get("/stub/health") { call.respondJson(toJson(mapOf("ok" to true, "anon_key" to auth.anonKey))) }
        route.get("/stub/otp") {
            val codes = auth.codesFor(call.request.queryParameters["email"].orEmpty())
            if (codes.isEmpty()) call.respondJson(toJson(mapOf("error" to "no code issued")), HttpStatusCode.NotFound)
            else call.respondJson(toJson(mapOf("email" to codes[0].str("email"), "type" to codes[0].str("type"), "code" to codes[0].str("token"))))
        }
        route.post("/stub/billing/mark-paid") {
            val args = call.receiveText().ifBlank { "{}" }.let { Json.parseToJsonElement(it).jsonObject }
            try {
                call.respondJson(backend.markPaid(args))
            } catch (e: RestError) {
                call.respondJson(toJson(mapOf("error" to e.message)), e.status)
            }
        }
        route.post("/stub/ai/fail") {
            ai.failing.set(call.request.queryParameters["on"]?.toBoolean() ?: true)
            call.respondJson(toJson(mapOf("failing" to ai.failing.get())))
        }
        route.get("/stub/analytics/events") { call.respondJson(JsonArray(store.rows("_analytics_events"))) }
        route.post("/stub/reset") {
            store.reset()
            ai.failing.set(false)
            call.respond(HttpStatusCode.NoContent)
        }
    }
}

fun main() {
    StubServer().start(wait = true)
}
