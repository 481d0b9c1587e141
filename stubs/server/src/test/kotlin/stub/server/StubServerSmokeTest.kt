// Smoke check of the stand-in server: it starts, signs a user up with the code it issued, answers a
// table query, and recognizes the committed speech WAV through its speech-to-text WebSocket.
package stub.server

import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

class StubServerSmokeTest {
    companion object {
        private lateinit var server: StubServer
        private val client = HttpClient { install(WebSockets) }

        @BeforeClass @JvmStatic fun start() {
            server = StubServer(port = 0, dataFile = File(Files.createTempDirectory("stub").toFile(), "data.json")).start()
        }

        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    private fun json(text: String) = Json.parseToJsonElement(text)

    @Test
    fun signsUpWithTheIssuedCodeAndAnswersTableQueries() = runBlocking {
        val base = server.baseUrl
        val key = server.auth.anonKey
        client.post("$base/auth/v1/signup") { header("apikey", key); setBody("""{"email":"new@example.com","password":"secret1"}""") }
        // The one-time code is read from the server's own /stub/otp endpoint, which the real
        // Supabase Auth API does not offer; there the code reaches the user only by email, so a
        // client cannot fetch it over HTTP.
        val code = json(client.get("$base/stub/otp?email=new@example.com").bodyAsText()).jsonObject["code"]!!.jsonPrimitive.content
        val session = json(client.post("$base/auth/v1/verify") {
            header("apikey", key); setBody("""{"type":"signup","email":"new@example.com","token":"$code"}""")
        }.bodyAsText()).jsonObject
        val userId = session["user"]!!.jsonObject["id"]!!.jsonPrimitive.content
        val usage = json(client.get("$base/rest/v1/user_usage?select=*&user_id=eq.$userId") { header("apikey", key) }.bodyAsText()).jsonArray
        assertEquals(2000, usage.single().jsonObject["monthly_word_quota"]!!.jsonPrimitive.content.toInt())
        val languages = json(client.get("$base/rest/v1/languages?select=code&code=in.(en,fr)&order=code.desc") { header("apikey", key) }.bodyAsText())
        assertEquals("""[{"code":"fr"},{"code":"en"}]""", languages.toString())
    }

    @Test
    fun recognizesTheCommittedSpeechOverTheWebSocket() = runBlocking {
        val pcm = File("../microphone/hello-world.wav").readBytes().drop(44).toByteArray()
        val finals = StringBuilder()
        var finished = false
        client.webSocket("ws://127.0.0.1:${server.baseUrl.substringAfterLast(':')}/transcribe-websocket") {
            send(Frame.Text("""{"api_key":"k","model":"stt-rt-v5","audio_format":"pcm_s16le","sample_rate":16000,"num_channels":1}"""))
            pcm.toList().chunked(3200).forEach { send(Frame.Binary(true, it.toByteArray())) }
            send(Frame.Binary(true, ByteArray(0)))
            for (frame in incoming) {
                val answer = json((frame as Frame.Text).readText()).jsonObject
                answer["tokens"]!!.jsonArray.map { it.jsonObject }.filter { it["is_final"]!!.jsonPrimitive.boolean }
                    .forEach { finals.append(it["text"]!!.jsonPrimitive.content) }
                finished = finished || (answer["finished"]?.jsonPrimitive?.boolean == true)
            }
        }
        assertTrue(finished)
        assertEquals("hello world this is a test", finals.toString().trim())
    }
}
