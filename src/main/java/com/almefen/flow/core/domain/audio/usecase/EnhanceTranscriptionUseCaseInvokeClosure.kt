/*
 * Turns a finished transcription into an enhanced one and reports progress as a stream of events,
 * starting with Started. It picks the text to enhance from the summary builder, preferring a
 * non-blank translation in translation mode. It then expands dictation shortcuts and applies
 * dictionary corrections, and chooses between rule-based local processing and an LLM call based on
 * length, the dispatch policy and complexity analysis. Each path writes its result and step status
 * into the shared summary builder before emitting Completed or Failed. When the LLM fails, the
 * injected failure policy decides between a local fallback and a Failed event.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.enums.ProcessingStep
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.text.DictionaryCorrector
import com.almefen.flow.core.domain.audio.text.LocalTextProcessor
import com.almefen.flow.core.domain.audio.text.ShortcutExpander
import com.almefen.flow.core.domain.audio.text.TranscriptionComplexityAnalyzer
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.onSuccess

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of [EnhanceTranscriptionUseCase.invoke]: enhances the transcription either locally
 * or through the LLM and emits the resulting [EnhanceTranscriptionEvent]s.
 */
internal class EnhanceTranscriptionUseCaseInvokeClosure(
    private val summaryBuilder: ProcessingSummary.Builder,
    private val useCase: EnhanceTranscriptionUseCase,
    private val failurePolicy: EnhancementFailurePolicy,
) : suspend (FlowCollector<EnhanceTranscriptionEvent>) -> Unit {

    /**
     * Collects into the builder and emits in a fixed order: Started first, then one Completed or
     * Failed on each branch. The branches are a missing transcript, the two local bypasses, LLM
     * success and LLM failure.
     */
    override suspend fun invoke(flow: FlowCollector<EnhanceTranscriptionEvent>) {
        val sessionId = summaryBuilder.sessionId
        flow.emit(
            EnhanceTranscriptionEvent.Started(sessionId),
        )

        // These config flags drive every branching decision below. They are read once, so changes
        // made during the run are not seen.
        val config = useCase.getLocalConfigUseCase().get()
        useCase.info {
            "AI enhancement flow entered: session=$sessionId, " +
                "aiEnhancement=${config.aiEnhancement}, " +
                "smartFormat=${config.smartFormat}, " +
                "liveTranscription=${config.liveTranscription}, " +
                "translation=${config.enableTranslation}"
        }

        // With translation enabled, a blank or missing translation falls back to the source
        // transcript. For example, translation "" and transcript "hello" gives "hello".
        val transcription = if (!config.enableTranslation) {
            summaryBuilder.getTranscription()?.transcript
        } else {
            summaryBuilder.getTranscription()?.translation?.takeIf { it.isNotBlank() }
                ?: summaryBuilder.getTranscription()?.transcript
        }

        // Null, empty or whitespace-only input ends the flow before any processing. The error and
        // the failed step are recorded first, so the summary matches the Failed event.
        if (transcription.isNullOrBlank()) {
            summaryBuilder.addError(ProcessingError.TranscriptionNotFound)
            summaryBuilder.addFailedStep(ProcessingStep.ENHANCEMENT)
            flow.emit(
                EnhanceTranscriptionEvent.Failed(
                    sessionId = sessionId,
                    error = ProcessingError.TranscriptionNotFound,
                ),
            )
            useCase.warn {
                "AI enhancement stopped: transcription is unavailable (session=$sessionId)"
            }
            return
        }

        // Dictation shortcuts: token expansion first, then dictionary correction
        val expanded = ShortcutExpander.expand(transcription, config.shortcuts)
        // A failed or null dictionary lookup becomes an empty list, so correction then leaves the
        // expanded text unchanged instead of stopping the flow.
        val dictionaryReplacements = useCase.getDictionaryReplacementsUseCase().getOrNull().orEmpty()
        val normalizedTranscription = DictionaryCorrector.apply(expanded.text, dictionaryReplacements)
        // These tokens are kept so every exit path can put the shortcut content back via restore
        // after processing.
        val shortcutTokens = expanded.tokens
        // Used only for logging. Runs of whitespace are treated as one separator and blank pieces
        // are dropped, so "  hi  there " counts 2.
        val wordCount = normalizedTranscription.split(Regex("\\s+")).count { it.isNotBlank() }
        useCase.info {
            "AI enhancement input prepared: session=$sessionId, " +
                "inputLength=${normalizedTranscription.length}, " +
                "wordCount=$wordCount, " +
                "dictionaryReplacementCount=${dictionaryReplacements.size}, " +
                "shortcutTokenCount=${shortcutTokens.size}"
        }

        // Splits on single spaces, so a double space adds an empty piece. "hi  there" gives 3
        // pieces and is not short, while wordCount above is 2.
        val isShort = normalizedTranscription.split(" ").size < 3
        // Enabling aiEnhancement sends every transcription, even a short one, to the LLM.
        // Otherwise the tiered rules decide.
        val dispatchPolicy = if (config.aiEnhancement) {
            EnhancementDispatchPolicy.FORCE_REMOTE_LLM
        } else {
            EnhancementDispatchPolicy.TIERED
        }
        useCase.info {
            "AI enhancement dispatch policy: session=$sessionId, policy=$dispatchPolicy"
        }
        var detectedLanguage: String? = null
        // Entered for any non-short text, or for any text when the LLM is forced. Only short text
        // under TIERED reaches the else branch.
        if (!isShort || dispatchPolicy != EnhancementDispatchPolicy.TIERED) {
            // Resolve the formatting language: the translation target in translation mode,
            // otherwise the detected source language.
            detectedLanguage = summaryBuilder.getTranscription()?.language
            // The code falls back to "en" when the user config or its target is unavailable in
            // translation mode, or when no language was detected. This code feeds only the
            // complexity analyzer.
            val targetCode = if (config.enableTranslation) {
                useCase.getUserConfigUseCase().getOrNull()?.translationTargetLanguage?.code ?: "en"
            } else {
                detectedLanguage ?: "en"
            }
            // The forced policy skips analysis, so the analyzer is consulted only under TIERED.
            val complexity = if (dispatchPolicy == EnhancementDispatchPolicy.FORCE_REMOTE_LLM) {
                TranscriptionComplexityAnalyzer.Complexity.NEEDS_LLM
            } else {
                TranscriptionComplexityAnalyzer.analyze(normalizedTranscription, targetCode)
            }
            useCase.info {
                "AI enhancement complexity decision: session=$sessionId, decision=$complexity"
            }
            // LOCAL_ONLY returns from invoke. NEEDS_LLM leaves the when and continues to the LLM
            // call after the if/else.
            when (complexity) {
                TranscriptionComplexityAnalyzer.Complexity.LOCAL_ONLY -> {
                    // Rule-based local processing — skip LLM
                    val local = LocalTextProcessor.process(normalizedTranscription)
                    // If local processing returns empty text, the normalized transcription is used
                    // for both enhanced and plain text, so the result still has content.
                    val enhanced = useCase.restore(
                        EnhancedTranscription(
                            enhancedText = local.text.ifEmpty { normalizedTranscription },
                            plainText = local.text.ifEmpty { normalizedTranscription },
                            context = local.context,
                        ),
                        shortcutTokens,
                    )
                    summaryBuilder.setEnhancedTranscription(enhanced = enhanced)
                    summaryBuilder.addCompletedStep(step = ProcessingStep.ENHANCEMENT)
                    // The unprocessed text is the normalized text with shortcuts restored. It
                    // therefore keeps the dictionary corrections rather than the raw transcript.
                    flow.emit(
                        EnhanceTranscriptionEvent.Completed(
                            sessionId = sessionId,
                            enhancedTranscription = enhanced,
                            unprocessedTranscription = ShortcutExpander.restore(
                                normalizedTranscription,
                                shortcutTokens,
                            ),
                        ),
                    )
                    useCase.info {
                        "LLM bypassed: complexity policy selected local processing " +
                            "(session=$sessionId)"
                    }
                    return
                }

                TranscriptionComplexityAnalyzer.Complexity.NEEDS_LLM -> {
                    // Fall through to LLM path below
                }
            }
        } else {
            // Short transcription under the tiered policy: local processing only
            val local = LocalTextProcessor.process(normalizedTranscription)
            // Same local result as the LOCAL_ONLY branch. Any change to how local output is built
            // should be made in both places and in the failure fallback.
            val enhanced = useCase.restore(
                EnhancedTranscription(
                    enhancedText = local.text.ifEmpty { normalizedTranscription },
                    plainText = local.text.ifEmpty { normalizedTranscription },
                    context = local.context,
                ),
                shortcutTokens,
            )
            summaryBuilder.setEnhancedTranscription(enhanced = enhanced)
            summaryBuilder.addCompletedStep(step = ProcessingStep.ENHANCEMENT)
            flow.emit(
                EnhanceTranscriptionEvent.Completed(
                    sessionId = sessionId,
                    enhancedTranscription = enhanced,
                    unprocessedTranscription = ShortcutExpander.restore(
                        normalizedTranscription,
                        shortcutTokens,
                    ),
                ),
            )
            useCase.info {
                "LLM bypassed: short transcription policy selected local processing " +
                    "(session=$sessionId)"
            }
            return
        }

        // LLM enhancement path
        useCase.info {
            "LLM invocation starting: session=$sessionId, provider=AITextRepository"
        }
        // The prompt also carries word timings, app context, shortcut labels and the language
        // detected above. That language stays null only when the LLM was not forced and complexity
        // analysis was skipped, which cannot happen on this path.
        val llmResult = useCase.generatePromptUseCase(
            transcription = normalizedTranscription,
            words = summaryBuilder.getTranscription()?.words ?: emptyList(),
            appContext = summaryBuilder.appContext,
            detectedLanguage = detectedLanguage,
            shortcutLabels = expanded.labels,
        ).flatMap { prompt ->
            useCase.aiTextRepository.enhanceTranscription(
                prompt = prompt,
            )
        }

        llmResult
            .onSuccess { result ->
                val enhanced = useCase.restore(result, shortcutTokens, true)
                val unprocessed = ShortcutExpander.restore(normalizedTranscription, shortcutTokens)
                // As in the other branches, the summary is updated before the event is emitted.
                summaryBuilder.setEnhancedTranscription(enhanced = enhanced)
                summaryBuilder.addCompletedStep(step = ProcessingStep.ENHANCEMENT)
                flow.emit(
                    EnhanceTranscriptionEvent.Completed(
                        sessionId = sessionId,
                        enhancedTranscription = enhanced,
                        unprocessedTranscription = unprocessed,
                    ),
                )
                useCase.info {
                    "LLM invocation completed: session=$sessionId, " +
                        "outputLength=${enhanced.enhancedText.length}, " +
                        "context=${enhanced.context}"
                }
                // Self-learning: learn from LLM-enhanced output.
                // Learning failures are swallowed so they never reach the caller.
                try {
                    // Learning runs after Completed has already been emitted, so it cannot change
                    // what the collector received. It is skipped when no user id is available.
                    val userId = useCase.getUserIdUseCase().getOrNull()
                    if (userId != null) {
                        // Learning compares the shortcut-restored input against the plain form of
                        // the LLM output.
                        useCase.learnFromOutputUseCase(
                            userId = userId,
                            rawTranscription = unprocessed,
                            enhancedText = enhanced.plainText,
                        )
                    }
                } catch (e: Exception) {
                    // Ignored: learning is best-effort.
                }
            }
            .onFailure { error ->
                when (failurePolicy) {
                    // The LLM error is only logged here. The summary records ENHANCEMENT as
                    // completed and holds no error, so downstream code sees a normal local result.
                    EnhancementFailurePolicy.LOCAL_FALLBACK -> {
                        useCase.warn {
                            "LLM invocation failed; using local fallback: session=$sessionId, " +
                                "errorType=${error::class.simpleName}"
                        }
                        // Fallback to local processing on LLM failure
                        val local = LocalTextProcessor.process(normalizedTranscription)
                        // Built the same way as the local bypass paths, with the normalized text
                        // used when local processing returns empty output.
                        val enhanced = useCase.restore(
                            EnhancedTranscription(
                                enhancedText = local.text.ifEmpty { normalizedTranscription },
                                plainText = local.text.ifEmpty { normalizedTranscription },
                                context = local.context,
                            ),
                            shortcutTokens,
                        )

                        summaryBuilder.setEnhancedTranscription(enhanced = enhanced)
                        summaryBuilder.addCompletedStep(step = ProcessingStep.ENHANCEMENT)
                        flow.emit(
                            EnhanceTranscriptionEvent.Completed(
                                sessionId = sessionId,
                                enhancedTranscription = enhanced,
                                unprocessedTranscription = ShortcutExpander.restore(
                                    normalizedTranscription,
                                    shortcutTokens,
                                ),
                            ),
                        )
                    }

                    // Records the LLM error and a failed step so the caller, which owns any
                    // fallback, can tell this failure apart from a missing transcript.
                    EnhancementFailurePolicy.EMIT_FAILURE -> {
                        useCase.warn {
                            "LLM invocation failed; emitting failure for caller-owned fallback: " +
                                "session=$sessionId, errorType=${error::class.simpleName}"
                        }
                        summaryBuilder.addError(error)
                        summaryBuilder.addFailedStep(ProcessingStep.ENHANCEMENT)
                        flow.emit(
                            EnhanceTranscriptionEvent.Failed(
                                sessionId = sessionId,
                                error = error,
                            ),
                        )
                    }
                }
            }
    }
}
