// Stand-in for the real-time speech-to-text service (a Soniox-style WebSocket, /transcribe-websocket):
// the first frame is a JSON config (api_key, model, audio_format, sample_rate, num_channels, ...), then
// binary PCM frames; an empty frame (binary or text) ends the audio and {"type":"finalize"} finalizes
// what came so far. Recognition is real: the audio is handed to Debian's pocketsphinx
// (pocketsphinx_continuous with pocketsphinx-en-us). Answers are {"tokens":[{"text","start_ms","end_ms",
// "confidence","is_final","language"}], ...}, {"tokens":[],"finished":true} at the end, and
// {"error_code","error_message"} for a bad config.
package stub.server

import io.ktor.server.routing.Route
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketSession
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject

/** One recognized word with its times in the audio it was found in. */
data class Word(val text: String, val startMs: Long, val endMs: Long, val confidence: Double)

class Speech(private val pocketsphinx: String) {

    fun routes(route: Route) = route.webSocket("/transcribe-websocket") { session(this) }

    private suspend fun session(ws: WebSocketSession) {
        val first = ws.incoming.receiveCatching().getOrNull()
        val config = runCatching { Json.parseToJsonElement((first as Frame.Text).readText()).jsonObject }.getOrNull()
        val problem = when {
            config == null -> "The first frame must be a JSON config"
            // Any non-blank api_key and model are accepted here, where the real service rejects a
            // key it did not issue.
            config.str("api_key").isNullOrBlank() -> "Missing api_key"
            config.str("model").isNullOrBlank() -> "Missing model"
            (config.str("audio_format") ?: "pcm_s16le") !in setOf("pcm_s16le", "auto") -> "Unsupported audio_format: ${config.str("audio_format")}"
            else -> null
        }
        if (problem != null) {
            ws.send(Frame.Text(toJson(mapOf("tokens" to emptyList<Any>(), "error_code" to 400, "error_message" to problem)).toString()))
            ws.close(CloseReason(CloseReason.Codes.NORMAL, problem))
            return
        }
        val rate = (config!!["sample_rate"] as? JsonPrimitive)?.intOrNull ?: 16000
        val channels = (config["num_channels"] as? JsonPrimitive)?.intOrNull ?: 1
        val language = (config["language_hints"] as? kotlinx.serialization.json.JsonArray)?.firstOrNull()?.let { (it as JsonPrimitive).content } ?: "en"
        val partials = (config["enable_non_final_tokens"] as? JsonPrimitive)?.booleanOrNull ?: true
        val bytesPerMs = rate * channels * 2 / 1000
        val audio = ByteArrayOutputStream()
        val lock = Mutex()
        var finalizedBytes = 0 // audio before this offset has been answered with final tokens
        var partialJob: Job? = null
        var lastPartialAt = 0
        var generation = 0 // counts finalizes

        suspend fun answer(words: List<Word>, final: Boolean, offsetMs: Long, extra: Map<String, Any?> = emptyMap()) {
            val tokens = words.mapIndexed { i, w ->
                mapOf("text" to (if ((i == 0 && offsetMs == 0L) || w.text == "<fin>") w.text else " ${w.text}"), "start_ms" to offsetMs + w.startMs,
                    "end_ms" to offsetMs + w.endMs, "confidence" to w.confidence, "is_final" to final, "language" to language)
            }
            val audioMs = audio.size() / bytesPerMs
            ws.send(Frame.Text(toJson(mapOf("tokens" to tokens, "final_audio_proc_ms" to finalizedBytes / bytesPerMs,
                "total_audio_proc_ms" to audioMs) + extra).toString()))
        }

        // Recognition runs outside the lock; the lock only orders the answers, so a finalize never waits
        // for a partial, and a partial that a finalize overtook is dropped.
        suspend fun finalize(marker: Boolean) {
            lock.withLock { generation++ }
            partialJob?.cancel()
            val bytes = audio.toByteArray()
            val from = finalizedBytes
            val words = recognize(bytes.copyOfRange(from, bytes.size), rate, channels)
            lock.withLock {
                finalizedBytes = bytes.size
                answer(if (marker) words + Word("<fin>", 0, 0, 1.0) else words, final = true, offsetMs = (from / bytesPerMs).toLong())
            }
        }

        for (frame in ws.incoming) {
            val end = when (frame) {
                is Frame.Binary -> frame.data.isEmpty().also { if (!it) audio.write(frame.data) }
                is Frame.Text -> {
                    val text = frame.readText()
                    val type = runCatching { Json.parseToJsonElement(text).jsonObject.str("type") }.getOrNull()
                    if (type == "finalize") finalize(marker = true)
                    text.isBlank()
                }
                is Frame.Close -> return
                else -> false
            }
            if (end) break
            // Non-final tokens for the audio not finalized yet, about once a second of new audio.
            if (partials && audio.size() - lastPartialAt >= bytesPerMs * 1000 && partialJob?.isActive != true) {
                lastPartialAt = audio.size()
                partialJob = ws.launch {
                    val seen = generation
                    val from = finalizedBytes
                    val bytes = audio.toByteArray()
                    val words = recognize(bytes.copyOfRange(from, bytes.size), rate, channels)
                    lock.withLock { if (seen == generation) answer(words, final = false, offsetMs = (from / bytesPerMs).toLong()) }
                }
            }
        }
        finalize(marker = false)
        answer(emptyList(), final = true, offsetMs = 0, extra = mapOf("finished" to true))
        ws.close(CloseReason(CloseReason.Codes.NORMAL, "finished"))
    }

    /** Runs pocketsphinx on 16-bit PCM (converted to 16 kHz mono with sox when it is not). */
    suspend fun recognize(pcm: ByteArray, rate: Int, channels: Int): List<Word> = withContext(Dispatchers.IO) {
        if (pcm.size < 3200) return@withContext emptyList()
        val dir = File(System.getProperty("java.io.tmpdir"))
        val raw = File.createTempFile("stt-", ".raw", dir)
        val wav = File.createTempFile("stt-", ".wav", dir)
        try {
            raw.writeBytes(pcm)
            run("sox", "-t", "raw", "-r", "$rate", "-e", "signed", "-b", "16", "-c", "$channels", "-L", raw.path,
                "-r", "16000", "-c", "1", "-b", "16", wav.path)
            val out = run(pocketsphinx, "-infile", wav.path, "-time", "yes", "-logfn", "/dev/null")
            out.lines().mapNotNull { line ->
                val p = line.trim().split(Regex("\\s+"))
                if (p.size != 4 || p[1].toDoubleOrNull() == null) return@mapNotNull null
                val word = p[0].substringBefore("(")
                if (word.startsWith("<") || word.startsWith("[") || word.startsWith("++")) return@mapNotNull null
                Word(word, (p[1].toDouble() * 1000).toLong(), (p[2].toDouble() * 1000).toLong(), p[3].toDouble())
            }
        } finally {
            raw.delete()
            wav.delete()
        }
    }

    /** Runs a command to its end; a cancelled caller (a partial that a finalize overtook) kills it, so it takes no more time. */
    private suspend fun run(vararg command: String): String = coroutineScope {
        val process = ProcessBuilder(*command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // Only the process is killed: its output then ends, so the read below returns (closing the
        // stream under the read would fail the session instead of cancelling the partial).
        val killer = launch { try { awaitCancellation() } finally { process.toHandle().destroyForcibly() } }
        try {
            val out = process.inputStream.bufferedReader().readText()
            process.waitFor(120, TimeUnit.SECONDS)
            ensureActive()
            check(process.exitValue() == 0) { "${command[0]} failed (${process.exitValue()})" }
            out
        } finally {
            killer.cancel()
        }
    }
}
