package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.AppContext
import com.almefen.flow.core.domain.audio.entities.PromptBundle
import com.almefen.flow.core.domain.audio.entities.TranscriptionWord
import com.almefen.flow.core.domain.audio.enums.ProcessingContext
import com.almefen.flow.core.domain.audio.repository.PromptTemplatesRepository
import com.almefen.flow.core.domain.audio.text.LanguagePostProcessingRules
import com.almefen.flow.core.domain.audio.text.ParagraphSegmenter
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.personalization.usecase.GetUserContextUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.map
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.domain.values.zip

/**
 * Use case for generating system and user prompts for AI processing.
 * 
 * This is pure business logic — no Android dependencies.
 * It builds context-aware system prompts for dictation cleanup,
 * incorporating user preferences and optional formatting controls.
 */
class GeneratePromptUseCase(
    private val promptsRepository: PromptTemplatesRepository,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getUserContextUseCase: GetUserContextUseCase
) : Loggeable {
    companion object {
        private const val LONG_DICTATION_INSTRUCTION = """LONG DICTATION FORMAT:
The input is a multi-sentence dictation. Structure the output properly:
- Preserve paragraph breaks (\n\n) from the input — they mark natural pauses/topic shifts
- If no paragraph breaks exist, ADD them at topic transitions (every 2-4 sentences)
- For MEETING context: use bullet points for action items and decisions
- For EMAIL context: format as multi-line email (Subject, Greeting, Body, Closing separated by newlines)
- For NOTE/TASK context: use line breaks between distinct items
- For CODE context: keep as prose paragraphs unless listing steps
- NEVER output as one continuous wall of text
- Use \n\n between paragraphs in the JSON "text" and "plain" fields"""
    }
    
    /**
     * Execute the use case to generate prompts for enhancing transcribed text.
     *
     * @param transcription The raw transcription from STT
     * @param words Word-level timing data from STT, empty if unavailable
     * @param appContext Optional category of the app the user was dictating into
     * @param detectedLanguage ISO 639-1 code from STT detection (e.g., "fr"), or null
     * @param shortcutLabels Map of shortcut placeholder tokens -> the user's labels for
     *   those shortcuts. Empty when no shortcut is in the utterance, which adds
     *   nothing to the prompt.
     * @return Result containing the prompt bundle for AI processing
     */
    suspend operator fun invoke(
        transcription: String,
        words: List<TranscriptionWord> = emptyList(),
        appContext: AppContext = AppContext.UNKNOWN,
        detectedLanguage: String? = null,
        shortcutLabels: Map<String, String> = emptyMap()
    ): Result<PromptBundle> {
        // Logs only lengths and counts, never the transcription text itself.
        info { "Preparing AI prompt: appContext=$appContext, transcriptionLength=${transcription.length}, wordCount=${words.size}, detectedLanguage=${detectedLanguage ?: "unknown"}, shortcutCount=${shortcutLabels.size}" }
        
        // Get user personalization context
        val userContext = getUserPersonalizationContext(appContext)
        val localConfigResult = getLocalConfigUseCase()
        val userConfigResult = getUserConfigUseCase()
        // Both configs must succeed; if either result is a failure, that failure is returned and
        // no prompt is built.
        return localConfigResult.zip(userConfigResult).flatMap { (localConfig, userConfig) ->
                // Determine processing context based on configuration
                val processingContext = when {
                    // aiEnhancement wins over smartFormat; with neither set the context still
                    // falls back to FORMAT_ONLY, so a template is always requested.
                    localConfig.aiEnhancement -> ProcessingContext.SMART
                    localConfig.smartFormat -> ProcessingContext.FORMAT_ONLY
                    else -> ProcessingContext.FORMAT_ONLY
                }
                info { "AI prompt context selected: context=$processingContext, aiEnhancement=${localConfig.aiEnhancement}, smartFormat=${localConfig.smartFormat}, liveTranscription=${localConfig.liveTranscription}" }

                // Build system prompt with context-aware instructions
                val wordCount = transcription.split("\\s+".toRegex()).size
                // Word count comes from splitting on whitespace, so leading whitespace adds an
                // empty token and an empty transcription counts as 1. Example: 51 tokens triggers
                // segmentation and the long-dictation block; exactly 50 does not.
                val isLongDictation = wordCount > 50
                // Segment paragraphs for long dictations using word timing data
                val processedTranscription = if (isLongDictation) {
                    // Segmentation uses the word timings; with an empty words list it still
                    // receives the raw text.
                    ParagraphSegmenter.segment(transcription, words)
                } else {
                    transcription
                }
                // The user prompt is the segmented text, while the long-dictation flag is computed
                // from the unsegmented transcription.
                getSystemPrompt(processingContext, userConfig, localConfig, userContext, isLongDictation, detectedLanguage, shortcutLabels).map { systemPrompt ->
                    info { "AI prompt ready: context=$processingContext, systemPromptLength=${systemPrompt.length}, userPromptLength=${processedTranscription.length}, isLongDictation=$isLongDictation" }
                    PromptBundle(
                        systemPrompt = systemPrompt,
                        userPrompt = processedTranscription
                    )
                }
        }
    }
    
    private suspend fun getUserPersonalizationContext(appContext: AppContext): String? =
        try {
            // A missing user id means no personalization; null skips the user-context step rather
            // than failing the prompt.
            val userId = getUserIdUseCase().getOrNull() ?: return null
            getUserContextUseCase(userId, appContext).getOrNull()
        } catch (e: Exception) {
            // Cancellation must still propagate so the coroutine stops; any other failure just
            // drops personalization instead of failing the whole prompt.
            e.rethrowIfCancellation()
            null
        }
    
    
    /**
     * Get system prompt based on processing context and user schema.
     * Incorporates language formatting rules for non-English languages.
     * Adds long dictation instruction for transcriptions > 50 words,
     * and user personalization context when available.
     */
    private suspend fun getSystemPrompt(
        context: ProcessingContext,
        userConfig: UserConfig,
        localConfig: LocalConfig,
        userContext: String?,
        isLongDictation: Boolean,
        detectedLanguage: String?,
        shortcutLabels: Map<String, String>
    ): Result<String> {
        // Target language: user translation override, else STT-detected language, else English.
        val languageCode = if (localConfig.enableTranslation) {
            // With translation enabled the STT-detected language is ignored; a missing target
            // language falls back to English.
            userConfig.translationTargetLanguage?.code ?: "en"
        } else {
            detectedLanguage ?: "en"
        }

        // A null template from the repository is not a failure; the fallback system prompt is used
        // instead.
        return promptsRepository.getTemplate(context).map { contextPrompt ->
            val systemPrompt = contextPrompt?.systemPrompt ?: ProcessingContext.buildFallbackSystemPrompt()

            // The placeholder is always replaced, even when it is absent from the template, in
            // which case no language instruction is added.
            val withLanguage = systemPrompt.replace(
                oldValue = "{language_instruction}",
                newValue = getLanguageInstruction(languageCode)
            )

            // Append long dictation instruction if needed
            val withDictation = if (isLongDictation) {
                "$withLanguage\n\n$LONG_DICTATION_INSTRUCTION"
            } else {
                // Sections are appended in a fixed order: language-resolved template, long
                // dictation, shortcuts, then user context, each separated by a blank line.
                withLanguage
            }

            // Append the shortcut placeholder-token instruction only when
            // shortcut labels are present.
            val withShortcuts = if (shortcutLabels.isNotEmpty()) {
                "$withDictation\n\n${shortcutTokenInstruction(shortcutLabels)}"
            } else {
                withDictation
            }

            // An empty but non-null user context still appends the blank-line separator.
            if (userContext != null) {
                "$withShortcuts\n\n$userContext"
            } else {
                withShortcuts
            }
        }
    }

    /**
     * Instruction for keeping user shortcut placeholder tokens verbatim.
     *
     * Lists each placeholder token with the user's label for it and asks the model
     * to leave each token's characters untouched while adding a natural,
     * context-aware label around it.
     */
    private fun shortcutTokenInstruction(labels: Map<String, String>): String {
        // One legend line per map entry, in the map's iteration order; an empty map is never
        // passed here because the caller checks first.
        val legend = labels.entries.joinToString("\n") { (token, label) ->
            "- $token  →  the user's \"$label\""
        }
        // trimIndent removes the common indent and the blank first and last lines, so the block
        // begins directly with its heading.
        return """
SHORTCUT PLACEHOLDERS:
The text contains placeholder tokens that stand in for the user's saved shortcuts:
$legend
Each token is a literal value (a link, email, address, signature, etc.). Keep every token's
characters EXACTLY as written — never translate, split, reformat, capitalize differently, or drop it.
You MAY, and should, add a short natural label and punctuation AROUND a token so the sentence reads
naturally and is context-aware — infer the label from what the user calls it.
Examples:
"hey here's my SHORTCUT0SHORTCUT" → "Hey, here's my LinkedIn: SHORTCUT0SHORTCUT"
"email me at SHORTCUT0SHORTCUT" → "Email me at SHORTCUT0SHORTCUT"
""".trimIndent()
    }

    /**
     * Get language instruction for translation or language-specific rules.
     */
    private fun getLanguageInstruction(languageCode: String): String {
        // A blank code, as well as "en", results in the plain English instruction rather than a
        // lookup in the language rules.
        return if (languageCode.isNotBlank() && languageCode != "en") {
            LanguagePostProcessingRules.getLanguageInstruction(languageCode)
        } else {
            "Output in English"
        }
    }
}
