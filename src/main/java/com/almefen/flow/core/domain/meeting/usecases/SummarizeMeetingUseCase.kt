/*
 * Sends a prepared meeting transcript to the AI text repository with a fixed system prompt and a
 * user prompt built from the input, then decodes the reply as JSON into a MeetingSummary. Decoding
 * goes through a private DTO with snake_case keys that all have defaults; text fields are then
 * trimmed and blank entries dropped. A failed request is returned unchanged, while a decoding
 * error other than cancellation becomes SummaryFailed and is logged with the reply's length only.
 */
package com.almefen.flow.core.domain.meeting.usecases

import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.meeting.entities.MeetingError
import com.almefen.flow.core.domain.meeting.entities.MeetingSummary
import com.almefen.flow.core.domain.meeting.entities.MeetingSummaryInput
import com.almefen.flow.core.domain.meeting.entities.SpeakerSegment
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.koin.core.annotation.Factory

@Factory
class SummarizeMeetingUseCase(
    private val aiTextRepository: AITextRepository,
) : Loggeable {

    /**
     * Asks the AI for a JSON summary of the transcript and reads it. An answer that is not the
     * expected JSON fails with SummaryFailed; a failed request passes its error through.
     */
    suspend operator fun invoke(input: MeetingSummaryInput): Result<MeetingSummary> {
        val prompts = PromptBundle(systemPrompt = SYSTEM_PROMPT, userPrompt = userPrompt(input))
        // The whole reply is taken as the JSON text; a failed request returns its own error, not
        // SummaryFailed.
        val content = when (val r = aiTextRepository.generateCompletion(prompts)) {
            is Result.Success -> r.data
            is Result.Failure -> return r
        }
        return try {
            val dto = json.decodeFromString<MeetingSummaryDto>(content)
            info { "Meeting summary parsed: actionItems=${dto.actionItems.size}, topics=${dto.keyTopics.size}" }
            Result.Success(
                MeetingSummary(
                    title = dto.title.trim(),
                    summary = dto.summary?.trim()?.takeIf { it.isNotEmpty() },
                    actionItems = dto.actionItems.cleaned(),
                    keyTopics = dto.keyTopics.cleaned(),
                    decisions = dto.decisions.cleaned(),
                    followUps = dto.followUps.cleaned(),
                    meetingType = dto.meetingType?.trim()?.takeIf { it.isNotEmpty() },
                    speakers = dto.speakers.mapNotNull { it.toSpeakerSegment() },
                )
            )
        } catch (e: Throwable) {
            // Cancellation is rethrown before the mapping below, so it is not turned into a
            // summary failure.
            e.rethrowIfCancellation()
            // The log line carries the reply length, not the reply text.
            warn { "Meeting summary could not be parsed: contentLength=${content.length}" }
            Result.Failure(MeetingError.SummaryFailed(e))
        }
    }

    private fun userPrompt(input: MeetingSummaryInput): String = buildString {
        input.meetingApp?.let { appendLine("Meeting app: $it") }
        // Duration is split into whole minutes and seconds: 125.7 gives "Duration: 2 min 5 s".
        input.durationSeconds?.let { appendLine("Duration: ${(it / 60).toInt()} min ${(it % 60).toInt()} s") }
        if (input.isTruncated) appendLine("The transcript was cut to its first part.")
        appendLine("Transcript:")
        append(input.transcript)
    }

    /**
     * Trims each item and drops empty ones: [" a ", "", " "] becomes ["a"].
     */
    private fun List<String>.cleaned(): List<String> = map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * A speaker entry is {"speaker", "text"}; an entry given as a bare string is kept as text with
     * no speaker name. Entries without text are dropped.
     */
    private fun JsonElement.toSpeakerSegment(): SpeakerSegment? {
        // An array yields null; a JSON null is a JsonPrimitive with null content, so it gets empty
        // text and is dropped below.
        val segment = when (this) {
            is JsonObject -> SpeakerSegment(
                speaker = (this["speaker"] as? JsonPrimitive)?.contentOrNull.orEmpty().trim(),
                text = (this["text"] as? JsonPrimitive)?.contentOrNull.orEmpty().trim(),
            )
            is JsonPrimitive -> SpeakerSegment(speaker = "", text = contentOrNull.orEmpty().trim())
            else -> return null
        }
        return segment.takeIf { it.text.isNotEmpty() }
    }

    /**
     * Every property has a default, so a key the AI leaves out decodes to an empty value; speakers
     * stay raw JsonElements so both strings and objects decode.
     */
    @Serializable
    private data class MeetingSummaryDto(
        val title: String = "",
        val summary: String? = null,
        @SerialName("action_items") val actionItems: List<String> = emptyList(),
        @SerialName("key_topics") val keyTopics: List<String> = emptyList(),
        val decisions: List<String> = emptyList(),
        @SerialName("follow_ups") val followUps: List<String> = emptyList(),
        @SerialName("meeting_type") val meetingType: String? = null,
        val speakers: List<JsonElement> = emptyList(),
    )

    private companion object {
        /**
         * Extra keys are ignored, unquoted values are accepted, and a null for a non-null field
         * with a default takes that default, so "title": null gives "".
         */
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            coerceInputValues = true
        }

        /**
         * Its key names must match the DTO's serial names; renaming one side alone leaves that
         * field at its default.
         */
        const val SYSTEM_PROMPT = """You summarize meeting transcripts.
Answer with one JSON object and nothing else, in the language of the transcript, with these keys:
"title": a short title for the meeting,
"summary": two or three sentences on what was discussed,
"action_items": [the tasks someone agreed to do],
"key_topics": [the main subjects, a few words each],
"decisions": [what was decided],
"follow_ups": [open questions and things to come back to],
"meeting_type": one word for the kind of meeting (standup, planning, interview, review, other),
"speakers": [{"speaker": the speaker's name or "Speaker 1", "text": the gist of what they said}]
Use empty lists when the transcript has nothing for a key. Do not invent facts."""
    }
}
