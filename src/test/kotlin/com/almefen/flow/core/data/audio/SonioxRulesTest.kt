/*
 * Checks two Soniox rules without a network. The first is how SonioxSpeechToTextStrategy turns
 * user and local settings into the SonioxConfig it hands to SpeechToTextApi. The second is how
 * SonioxTranscriptAssembler turns token responses into TranscriptionFrames. The first test
 * captures the config through a fake API and compares the JSON from buildSonioxConfig. The second
 * feeds decoded responses in order, because the assembler keeps tokens between calls.
 */
package com.almefen.flow.core.data.audio

import com.almefen.flow.core.data.audio.network.api.SonioxConfig
import com.almefen.flow.core.data.audio.network.api.SonioxTranscriptAssembler
import com.almefen.flow.core.data.audio.network.api.SpeechToTextApi
import com.almefen.flow.core.data.audio.network.api.buildSonioxConfig
import com.almefen.flow.core.data.audio.network.dto.SonioxResponse
import com.almefen.flow.core.data.audio.strategy.SonioxSpeechToTextStrategy
import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.Json
import org.junit.Test
import kotlin.test.assertEquals

class SonioxRulesTest {

    @Test
    fun `session config maps the user's languages, translation and dictionary terms`() {
        // Set by the fake API on each startTranscription call, so it holds the config of the last
        // started session.
        var sent: SonioxConfig? = null
        val api = object : SpeechToTextApi {
            override fun startTranscription(sessionId: String, config: SonioxConfig, audioSource: ReceiveChannel<ByteArray>): Flow<Result<TranscriptionFrame>> {
                sent = config
                // An empty flow lets startTranscription return without audio or frames; only the
                // captured config matters.
                return emptyFlow()
            }

            override suspend fun cleanup() = Unit
        }
        // Two languages, one of them the compound code hi-en; the expected language_hints hold hi
        // and en once each.
        val userConfig = UserConfig(
            languages = listOf(Language("hi-en", "Hinglish", ""), Language("en", "English", "")),
            translationTargetLanguage = Language("es", "Spanish", ""),
        )
        // Translation on and one keyterm; these produce the translation and context.terms entries
        // of the expected JSON.
        val localConfig = LocalConfig(userId = "u1", enableTranslation = true, keyterms = listOf("Kubernetes"))
        SonioxSpeechToTextStrategy(api).startTranscription("s1", userConfig, localConfig, AudioFormat.opusStreamingFormat(userConfig), Channel())

        // The API key is set here with copy so the expected JSON can contain a fixed value.
        val json = buildSonioxConfig(sent!!.copy(apiKey = "key"))
        assertEquals(
            """{"api_key":"key","model":"stt-rt-v5","audio_format":"pcm_s16le","sample_rate":16000,"num_channels":1,""" +
                """"language_hints":["hi","en"],"language_hints_strict":true,"enable_language_identification":true,""" +
                """"enable_non_final_tokens":true,"enable_endpoint_detection":true,"context":{"terms":["Kubernetes"]},""" +
                """"translation":{"type":"one_way","target_language":"es"}}""",
            json.toString(),
        )
        // Second case: auto-detect with default local settings, with the built JSON as the value
        // of run.
        val english = SonioxSpeechToTextStrategy(api).run {
            startTranscription("s2", UserConfig(autoDetect = true), LocalConfig(userId = "u1"), AudioFormat.opusStreamingFormat(UserConfig()), Channel())
            buildSonioxConfig(sent!!)
        }
        assertEquals("""["en"]""", english["language_hints"].toString())
        // The elvis chain gives null only when all three keys are absent, so one assertion checks
        // for no strict hints, no translation and no context.
        assertEquals(null, english["language_hints_strict"] ?: english["translation"] ?: english["context"])
    }

    @Test
    fun `tokens become provisional frames and one final frame per utterance`() {
        // One assembler for the whole test. Its state carries tokens from one answer to the next,
        // so the calls must stay in this order.
        val assembler = SonioxTranscriptAssembler("en")
        fun answer(text: String) = assembler.onResponse(Json.decodeFromString(SonioxResponse.serializer(), text))

        // The final tokens Hel and lo plus the non-final " wor" give one provisional frame whose
        // text joins them: "Hello wor".
        val first = answer("""{"tokens":[{"text":"Hel","start_ms":0,"end_ms":100,"is_final":true},{"text":"lo","start_ms":100,"end_ms":200,"is_final":true},{"text":" wor","start_ms":300,"end_ms":400,"is_final":false}]}""")
        // Words and language are blanked, so only the text and the two flags are compared.
        assertEquals(listOf(TranscriptionFrame("Hello wor", isFinal = false, speechFinal = false)), first.map { it.copy(words = emptyList(), language = null) })

        // " world" takes the place of the non-final " wor", and <end> closes the utterance. The
        // token marked as translation goes to frame.translation instead of the transcript.
        val second = answer("""{"tokens":[{"text":" world","start_ms":300,"end_ms":500,"is_final":true,"confidence":0.9},{"text":"<end>","is_final":true},{"text":" hola","is_final":true,"translation_status":"translation"}]}""")
        assertEquals(1, second.size)
        val frame = second.single()
        assertEquals("Hello world", frame.transcript)
        // Hel (0 to 100) and lo (100 to 200) merge into one word spanning 0..200, while world
        // keeps 300..500.
        assertEquals(listOf("Hello" to 0L..200L, "world" to 300L..500L), frame.words.map { it.word to it.startMs..it.endMs })
        assertEquals("hola", frame.translation?.text)
        assertEquals(true, frame.isFinal && frame.speechFinal)

        // A final token with no <end> yields no frame yet.
        assertEquals(emptyList(), answer("""{"tokens":[{"text":" bye","is_final":true}]}"""))
        // finished flushes the held " bye" as a frame, with its leading space kept.
        assertEquals(listOf(" bye"), answer("""{"tokens":[],"finished":true}""").map { it.transcript })
    }
}
