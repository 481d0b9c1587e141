package com.almefen.flow.core.data.audio.strategy

import com.almefen.flow.core.data.audio.network.api.SonioxConfig
import com.almefen.flow.core.data.audio.network.api.SonioxContext
import com.almefen.flow.core.data.audio.network.api.SpeechToTextApi
import com.almefen.flow.core.data.audio.network.api.TranslationConfig
import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/**
 * Soniox implementation of [SpeechToTextStrategy].
 *
 * Maps [UserConfig] and [LocalConfig] onto a [SonioxConfig] for the [SpeechToTextApi].
 */
class SonioxSpeechToTextStrategy(
    private val api: SpeechToTextApi,
) : SpeechToTextStrategy, Loggeable {
    override fun startTranscription(
        sessionId: String,
        userConfig: UserConfig,
        localConfig: LocalConfig,
        audioFormat: AudioFormat,
        audioSource: ReceiveChannel<ByteArray>,
    ): Flow<Result<TranscriptionFrame>> {
        // The config is rebuilt on every call, so changes to user or local settings apply from the
        // next transcription session.
        val config = buildConfig(userConfig, localConfig, audioFormat)
        return api.startTranscription(sessionId, config, audioSource)
    }

    override suspend fun cleanup() {
        api.cleanup()
    }

    /**
     * Builds a [SonioxConfig] from the given user and local configurations.
     *
     * @param userConfig The user's preferences, including language and translation settings.
     * @param localConfig The local device configuration.
     * @param audioFormat The format of the audio to be transcribed.
     *
     * @return A [SonioxConfig] instance ready for transcription requests.
     */
    private fun buildConfig(
        userConfig: UserConfig,
        localConfig: LocalConfig,
        audioFormat: AudioFormat,
    ): SonioxConfig {
        // Expand hi-en to ["hi", "en"] for Soniox.
        val languageHints =
            userConfig.languages
                .flatMap { language ->
                    if (language.code == "hi-en") {
                        // A mixed Hindi-English selection becomes two separate hints, and
                        // distinct() drops repeats, so ["hi-en", "en"] yields ["hi", "en"].
                        listOf("hi", "en")
                    } else {
                        listOf(language.code)
                    }
                }.distinct()
                .ifEmpty { listOf("en") } // Fall back to English when no language is configured

        // Build translation config
        val translationConfig = buildTranslationConfig(localConfig, userConfig, languageHints)

        // An empty keyterm list maps to a null context rather than a context with no terms; a
        // non-empty list is wrapped as the context's terms.
        val context = localConfig.keyterms.ifEmpty { null }?.let { SonioxContext(terms = it) }

        // Build the Soniox config!
        val config =
            SonioxConfig(
                encoding = audioFormat.encoding.replace("linear16", "pcm_s16le"), // Soniox uses "pcm_s16le"
                sampleRate = audioFormat.sampleRate,
                numChannels = audioFormat.channels,
                language = languageHints.first(),
                model = "stt-rt-v5",
                languageHints = languageHints,
                languageHintsStrict = !userConfig.autoDetect,
                enableNonFinalTokens = true,
                context = context, // Null when there are no keyterms
                translation = translationConfig,
            )

        // The lambda is only evaluated when verbose logging runs; it logs counts and flags rather
        // than the keyterms themselves.
        verbose {
            "Soniox config: model=${config.model}, " +
                "languageHints=${config.languageHints}, " +
                "languageHintsStrict=${config.languageHintsStrict}, " +
                "translation=${translationConfig != null}, " +
                "enableLanguageIdentification=${config.enableLanguageIdentification}, " +
                "contextTerms=${context?.terms?.size ?: 0}"
        }

        // The primary language is the first hint, which is "en" when no language is configured, so
        // first() never sees an empty list.
        return config
    }

    /**
     * Builds translation configuration if enabled.
     *
     * Returns null when translation is disabled or no target language is selected.
     */
    private fun buildTranslationConfig(
        localConfig: LocalConfig,
        userConfig: UserConfig,
        languageHints: List<String>,
    ): TranslationConfig? {
        // The local switch is checked first, so a selected target language has no effect while
        // translation is disabled locally.
        if (!localConfig.enableTranslation) return null

        val targetLang = userConfig.translationTargetLanguage
        // Translation enabled without a target is not an error here: it warns and transcribes
        // without translation.
        if (targetLang == null) {
            warn { "Translation enabled but no target language selected!" }
            return null
        }
        verbose {
            "Translation enabled: source=${languageHints.joinToString()}, target=${targetLang.code}"
        }
        // Only one-way translation into the target is built; the source languages appear only in
        // the log above.
        return TranslationConfig.OneWay(targetLanguage = targetLang.code)
    }
}
