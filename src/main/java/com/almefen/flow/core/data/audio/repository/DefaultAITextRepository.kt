/*
 * Sends a system and user prompt pair to the Groq text API and turns the first returned choice
 * into a domain Result. enhanceTranscription always asks for JSON mode, decodes the reply into
 * EnhancementResponse and strips HTML from its two text fields. generateCompletion returns the raw
 * reply text. Both methods treat an API error field or a missing first-choice content as a thrown
 * exception, and every failure except cancellation ends as Result.Failure.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.audio.network.api.GroqTextApi
import com.almefen.flow.core.data.audio.network.dto.EnhancementResponse
import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import java.util.concurrent.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class DefaultAITextRepository(
    private val groqTextApi: GroqTextApi,
    private val json: Json,
) : AITextRepository, Loggeable {

    override suspend fun enhanceTranscription(prompts: PromptBundle): Result<EnhancedTranscription> {
        return try {
            info {
                "Dispatching LLM enhancement request: " +
                    "provider=Groq, systemPromptLength=${prompts.systemPrompt.length}, " +
                    "userPromptLength=${prompts.userPrompt.length}, jsonResponse=true"
            }
            val response = groqTextApi.enhanceText(
                systemPrompt = prompts.systemPrompt,
                userMessage = prompts.userPrompt,
                jsonResponse = true,
            )

            if (response.error != null) {
                warn { "LLM enhancement response contains an API error" }
                // The error field is checked before choices are read, so an error response never
                // reaches parsing; this exception is caught below and mapped to an app error.
                throw Exception("Groq API error: ${response.error.message}")
            }

            // Only the first choice is used; an empty choices list and a null message or content
            // both throw here.
            val content = response.choices.firstOrNull()?.message?.content
                ?: throw Exception("Empty response from Groq")

            info {
                "LLM enhancement response received: " +
                    "choiceCount=${response.choices.size}, contentLength=${content.length}"
            }

            // Content that is malformed or lacks the expected fields makes decoding throw, which
            // also ends in Result.Failure.
            val parsed = json.decodeFromString<EnhancementResponse>(content)
            val result = EnhancedTranscription(
                enhancedText = stripHtml(parsed.text),
                plainText = stripHtml(parsed.plain),
                context = parsed.ctx,
            )
            info {
                "LLM enhancement response parsed: " +
                    "enhancedLength=${result.enhancedText.length}, " +
                    "plainLength=${result.plainText.length}, context=${result.context}"
            }
            Result.Success(result)
        } catch (err: Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of
            // becoming a Failure.
            if (err is CancellationException) throw err
            val appError = toAppError(err)
            // Only the error class name is logged, not its message.
            warn {
                "LLM enhancement request failed before a usable response: " +
                    "errorType=${appError::class.simpleName}"
            }
            Result.Failure(appError)
        }
    }

    override suspend fun generateCompletion(prompts: PromptBundle): Result<String> {
        return try {
            // JSON response mode only when the system prompt asks for JSON output
            val isJson = prompts.systemPrompt.contains("JSON", ignoreCase = true) ||
                prompts.systemPrompt.contains("json_object", ignoreCase = true)
            val response = groqTextApi.enhanceText(
                systemPrompt = prompts.systemPrompt,
                userMessage = prompts.userPrompt,
                jsonResponse = isJson,
            )

            if (response.error != null) {
                throw Exception("Groq API error: ${response.error.message}")
            }

            val content = response.choices.firstOrNull()?.message?.content
                ?: throw Exception("Empty response from Groq")

            // The content is returned unchanged, with no HTML stripping and no JSON decoding.
            Result.Success(content)
        } catch (err: Throwable) {
            if (err is CancellationException) throw err
            Result.Failure(toAppError(err))
        }
    }

    /**
     * Break and paragraph tags become newlines before the general tag removal, so line structure
     * survives. For example, "<p>Hi<br/>there</p>" becomes "\nHi\nthere\n" and then "Hi\nthere"
     * after trim. Runs of three or more newlines collapse to two.
     */
    private fun stripHtml(html: String): String {
        return html
            .replace(Regex("<br\\s*/?>"), "\n")
            .replace(Regex("<p>|</p>"), "\n")
            .replace(Regex("<[^>]+>"), "")
            .replace(Regex("\n{3,}"), "\n\n")
            .trim()
    }
}
