// Stand-in for the AI text service (an OpenAI-style chat-completions endpoint, /openai/v1/chat/completions
// and /v1/chat/completions). No language model: the answer is built from the request's own text. In JSON
// mode it fills the keys the system prompt names ("text"/"plain" get the user's text tidied, keeping
// SHORTCUTnSHORTCUT placeholders unchanged; "ctx", "title", "summary", action items, decisions, topics are
// taken from the text by plain extraction); without JSON mode it answers with the sentences of the
// conversation that best match the last user message. It fails when asked to (header X-Stub-Fail, or the
// stub-only switch POST /stub/ai/fail), so the program's local fallback runs.
package stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.server.request.header
import io.ktor.server.request.receiveText
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.post
import java.time.Instant
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class Ai {
    /** Stub-only switch: while set, every completion request fails. */
    val failing = AtomicBoolean(false)

    fun routes(route: Route) {
        route.post("/openai/v1/chat/completions") { complete(call) }
        route.post("/v1/chat/completions") { complete(call) }
    }

    private suspend fun complete(call: RoutingCall) {
        // Any non-blank bearer key passes here, while the OpenAI service answers 401
        // invalid_api_key for a key it does not know.
        if (call.request.header("Authorization")?.removePrefix("Bearer ")?.isNotBlank() != true) {
            return call.respondJson(error("Invalid API Key", "invalid_request_error", "invalid_api_key"), HttpStatusCode.Unauthorized)
        }
        if (failing.get() || call.request.header("X-Stub-Fail") != null) {
            return call.respondJson(error("The stand-in was asked to fail", "server_error", "service_unavailable"), HttpStatusCode.ServiceUnavailable)
        }
        // A body that is not a JSON object throws here and Ktor answers 500, where OpenAI gives
        // 400 invalid_request_error.
        val request = Json.parseToJsonElement(call.receiveText()).jsonObject
        val messages = (request["messages"] as? JsonArray).orEmpty().map { it.jsonObject }
        val system = messages.filter { it.str("role") == "system" }.joinToString("\n") { it.str("content").orEmpty() }
        val user = messages.lastOrNull { it.str("role") == "user" }?.str("content").orEmpty()
        val jsonMode = (request["response_format"] as? JsonObject)?.str("type")?.startsWith("json") == true
        val content = if (jsonMode) jsonAnswer(system, user).toString() else chatAnswer(messages, user)
        // These count words, not the model tokenizer's tokens that the real usage figures report.
        val promptTokens = messages.sumOf { words(it.str("content").orEmpty()).size }
        val completionTokens = words(content).size
        call.respondJson(toJson(mapOf(
            "id" to "chatcmpl-${UUID.randomUUID()}", "object" to "chat.completion", "created" to Instant.now().epochSecond,
            "model" to (request.str("model") ?: "stand-in"),
            "choices" to listOf(mapOf("index" to 0, "message" to mapOf("role" to "assistant", "content" to content), "finish_reason" to "stop")),
            "usage" to mapOf("prompt_tokens" to promptTokens, "completion_tokens" to completionTokens, "total_tokens" to promptTokens + completionTokens),
        )))
    }

    private fun error(message: String, type: String, code: String) =
        toJson(mapOf("error" to mapOf("message" to message, "type" to type, "code" to code)))

    /** The keys the system prompt asks for ("key": value), with whether each holds a list; text/plain/ctx when it names none. */
    private fun jsonAnswer(system: String, text: String): JsonElement {
        val asked = Regex("\"([A-Za-z_]+)\"\\s*:\\s*(\\[?)").findAll(system).associate { it.groupValues[1] to it.groupValues[2].isNotEmpty() }
        val keys = asked.ifEmpty { mapOf("text" to false, "plain" to false, "ctx" to false) }
        val sentences = sentences(text)
        return toJson(keys.mapValues { (key, isList) ->
            val k = key.lowercase()
            when {
                k.contains("action") || k.contains("follow") || k.contains("task") || k.contains("todo") ->
                    sentences.filter { s -> Regex("\\b(will|need|needs|should|must|todo|follow up|let's|going to)\\b", RegexOption.IGNORE_CASE).containsMatchIn(s) }
                k.contains("decision") ->
                    sentences.filter { s -> Regex("\\b(decide|decided|agreed|agree|approved|chose|go with)\\b", RegexOption.IGNORE_CASE).containsMatchIn(s) }
                k.contains("topic") || k.contains("keyword") || k.contains("tag") -> topics(text)
                k == "title" -> words(sentences.firstOrNull().orEmpty()).take(6).joinToString(" ").let(::capitalize)
                k.contains("summary") -> sentences.take(2).joinToString(" ")
                k == "ctx" || k.contains("context") || k.contains("type") || k.contains("category") -> context(text)
                isList -> sentences
                else -> tidy(text)
            }.let { value -> if (isList && value is String) listOf(value).filter { it.isNotBlank() } else value }
        })
    }

    /** A chat answer: the sentences of the earlier messages sharing the most words with the question. */
    private fun chatAnswer(messages: List<JsonObject>, question: String): String {
        val pool = messages.dropLast(1).flatMap { sentences(it.str("content").orEmpty()) }
        val asked = words(question).map { it.lowercase() }.filter { it.length > 3 }.toSet()
        val best = pool.map { s -> s to words(s).count { it.lowercase() in asked } }.filter { it.second > 0 }
            .sortedByDescending { it.second }.take(2).map { it.first }
        return if (best.isEmpty()) tidy(question) else best.joinToString(" ")
    }

    /** The user's text with spacing collapsed, a capital first letter and a closing stop; placeholders stay as they are. */
    private fun tidy(text: String): String {
        val t = text.trim().replace(Regex("[ \\t]+"), " ").replace(Regex(" *\\n *"), "\n")
        if (t.isEmpty()) return t
        val capital = capitalize(t)
        return if (capital.last() in ".!?") capital else "$capital."
    }

    private fun capitalize(s: String) = s.replaceFirstChar { it.uppercaseChar() }

    private fun context(text: String): String {
        val lower = text.lowercase()
        return when {
            Regex("^(hi|hello|dear)\\b").containsMatchIn(lower) && Regex("\\b(regards|thanks|sincerely|best)\\b").containsMatchIn(lower) -> "email"
            Regex("\\b(meeting|agenda|action item)\\b").containsMatchIn(lower) -> "meeting"
            else -> "general"
        }
    }

    private fun topics(text: String): List<String> {
        val stop = setOf("this", "that", "with", "have", "from", "they", "will", "would", "there", "their", "about", "which", "when", "what", "been", "were", "into", "just", "also", "then", "than", "some", "your", "should", "could")
        return words(text).map { it.lowercase() }.filter { it.length > 3 && it !in stop && !it.contains("shortcut") }
            .groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(5).map { it.key }
    }

    private fun sentences(text: String) = text.split(Regex("(?<=[.!?])\\s+|\\n+")).map { it.trim() }.filter { it.isNotEmpty() }

    private fun words(text: String) = Regex("[\\p{L}\\p{N}']+").findAll(text).map { it.value }.toList()
}
