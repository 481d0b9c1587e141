/*
 * Decides where finished speech-to-text output goes and records it in analytics. Each handler
 * reads a local config, cached after the first load and fetched on demand otherwise. It then hands
 * the text to the keyboard dictation session when one is active, or pastes it through the
 * at-mention paste handler. initialize must run first: it loads the config and then collects
 * dispatcher events through ConfigChangeCollector, and cleanup cancels that work. Final
 * transcripts can go on to AI post-processing, whose results arrive at the enhancement handlers.
 * The warm-stop path instead returns a WarmCompletionResult and delivers text without clearing the
 * keyboard session.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.analytics.TextType
import com.almefen.flow.core.domain.audio.entities.AppContext
import com.almefen.flow.core.domain.audio.entities.AudioProcessingConfig
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.mode.OperationMode
import com.almefen.flow.core.domain.mode.OperationModeSwitcher
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.di.TranscriptionModeSwitcher
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.root.analytics.TranscriptTracker
import com.almefen.flow.core.presentation.platform.audio.TranscriptionManager
import com.almefen.flow.core.presentation.platform.audio.WarmProcessingEvent
import com.almefen.flow.core.presentation.platform.audio.WarmProcessingRequest
import com.almefen.flow.core.presentation.platform.input.ActiveInputHandler
import com.almefen.flow.core.presentation.platform.input.AtMentionPasteHandler
import com.almefen.flow.core.presentation.platform.input.PasteResult
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single

/**
 * Transcript flow handler for the transcription mode.
 *
 * Routes transcription completion by cached config and active keyboard session.
 */
@Single
class StandardTranscriptFlowHandler(
    private val audioTranscriptionManager: TranscriptionManager,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val atMentionPasteHandler: AtMentionPasteHandler,
    private val activeInputHandler: ActiveInputHandler,
    private val transcriptTracker: TranscriptTracker,
    private val errorReporter: ErrorReporter,
    private val eventDispatcher: EventDispatcher,
    @TranscriptionModeSwitcher
    private val transcriptionModeSwitcher: OperationModeSwitcher,
    errorHandlingFactory: ErrorHandlingFactory,
    contextProvider: CoroutineContextProvider,
) : TranscriptFlowHandler, Loggeable {

    /**
     * Scope for launching coroutines with proper lifecycle management.
     */
    private val scope = CoroutineScope(contextProvider.io + SupervisorJob())

    /**
     * Exception handler for coroutines launched in this handler.
     */
    private val errorHandler = errorHandlingFactory.handler()

    /**
     * Tracks whether this handler has been initialized.
     * Prevents duplicate collector setup.
     */
    private val isInitialized = atomic(false)

    /** Callback for processing lifecycle events. May be bound by external components. */
    private var processingCallback: ProcessingCallback = ProcessingCallback {}

    /**
     * Cached local configuration used for routing decisions.
     */
    private var cachedLocalConfig: LocalConfig? = null

    /**
     * Read from the switcher on every access, so each tracking call records the switcher's mode at
     * that moment rather than a value fixed at construction.
     */
    override val mode: OperationMode
        get() = transcriptionModeSwitcher.operationMode

    override fun initialize() {
        // compareAndSet lets only the first of several repeated or concurrent calls start the
        // collector; cleanup resets the flag, so a later initialize can start it again.
        if (!isInitialized.compareAndSet(expect = false, update = true)) return
        observeConfigChanges()
    }

    /**
     * Loads the local config, then collects dispatcher events for config changes.
     */
    private fun observeConfigChanges() {
        // The refresh runs before collection starts in the same coroutine, so the cache is filled
        // before any dispatcher event is handled.
        scope.launch {
            refreshLocalConfig()

            // collect suspends until the flow ends or the coroutine is cancelled, which keeps this
            // coroutine alive until cleanup cancels the scope's children.
            eventDispatcher.events.collect(ConfigChangeCollector(this@StandardTranscriptFlowHandler))
        }
    }

    suspend fun refreshLocalConfig() {
        // Overwrites the cache even when the use case yields nothing, so a failed refresh drops a
        // previously cached config and later reads fall back to fetching on each call.
        cachedLocalConfig = getLocalConfigUseCase().getOrNull()
        cachedLocalConfig?.let { localConfig ->
            info {
                "AI enhancement config refreshed: " +
                        "aiEnhancement=${localConfig.aiEnhancement}, " +
                        "smartFormat=${localConfig.smartFormat}, " +
                        "liveTranscription=${localConfig.liveTranscription}, " +
                        "translation=${localConfig.enableTranslation}"
            }
        } ?: warn { "AI enhancement config refresh returned no local config" }
    }

    override fun bindProcessingCallback(callback: ProcessingCallback) {
        this.processingCallback = callback
    }

    private suspend fun getLocalConfig(): LocalConfig? {
        // Cache first; on a miss the fetched value is returned but not stored, so every call
        // repeats the fetch until refreshLocalConfig succeeds.
        return cachedLocalConfig ?: getLocalConfigUseCase().getOrNull()
    }

    // ===== Transcription Events (GenerateTranscriptionEvent) =====

    override fun onTranscriptionSegment(event: GenerateTranscriptionEvent.TranscriptionSegment) {
        // Interim segments are dropped; only segments marked speech-final can be pasted.
        if (!event.segment.speechFinal) return

        val transcript = event.segment.transcript
        val translation = event.segment.translation
        // The segment is skipped only when both are blank; a blank transcript with a non-blank
        // translation still continues.
        if (transcript.isBlank() && translation?.text.isNullOrBlank()) return

        scope.launch(errorHandler) {
            val localConfig = getLocalConfig() ?: return@launch
            // Segment-by-segment pasting happens only in live mode; otherwise text is delivered by
            // the utterance and completion handlers.
            if (!localConfig.liveTranscription) return@launch

            // The translation replaces the transcript only when it exists and translation is
            // enabled; with translation "hola" but enableTranslation false, the transcript is
            // pasted. A trailing space is appended so successive segments stay separated.
            val textToPaste = translation?.text?.takeIf { localConfig.enableTranslation } ?: transcript
            // In a keyboard session the text goes out as a dispatcher event and the session is
            // neither idled nor cleared here, unlike the completion paths.
            if (KeyboardDictationSession.isActive()) {
                KeyboardDictationSession.emitTranscriptReady(eventDispatcher, "$textToPaste ")
                transcriptTracker.trackTextPasted(
                    mode = mode,
                    textType = if (event.segment.translation != null && localConfig.enableTranslation) {
                        TextType.TRANSLATION
                    } else {
                        TextType.TRANSCRIPT
                    },
                    characterCount = textToPaste.length,
                )
                return@launch
            }

            // A paste result other than Inserted is only logged; the paste is still tracked with
            // the text's length.
            val result = atMentionPasteHandler.paste(text = "$textToPaste ")
            if (result !is PasteResult.Inserted) {
                warn { "onTranscriptionSegment: paste returned $result" }
            }
            transcriptTracker.trackTextPasted(
                mode = mode,
                textType = if (event.segment.translation != null && localConfig.enableTranslation) {
                    TextType.TRANSLATION
                } else {
                    TextType.TRANSCRIPT
                },
                characterCount = textToPaste.length,
            )
        }
    }

    override fun onTranscriptionCompleted(event: GenerateTranscriptionEvent.TranscriptionCompleted) {
        val transcript = event.transcription.transcript
        val translation = event.transcription.translation
        scope.launch(errorHandler) {
            // Tracked before the config lookup, so the completion is counted even when the config
            // is unavailable.
            transcriptTracker.trackTranscriptionCompleted(
                mode = mode,
                transcriptLength = transcript.length,
                hasTranslation = translation != null,
            )
            val localConfig = getLocalConfig()
            // Without a config nothing is pasted or post-processed; the callback is told
            // processing ended and any keyboard session is idled and cleared.
            if (localConfig == null) {
                warn { "AI enhancement skipped: local config unavailable (session=${event.sessionId})" }
                processingCallback.onProcessingCompleted()
                KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
                return@launch
            }
            // Enhancement is requested only when AI processing is enabled and live mode is off;
            // with aiEnhancement on and liveTranscription on this is false.
            val willRequestEnhancement = localConfig.isAIProcessingEnabled() && !localConfig.liveTranscription

            info {
                "Transcription completion routing: session=${event.sessionId}, " +
                        "keyboardSession=${KeyboardDictationSession.isActive()}, " +
                        "aiEnhancement=${localConfig.aiEnhancement}, " +
                        "smartFormat=${localConfig.smartFormat}, " +
                        "liveTranscription=${localConfig.liveTranscription}, " +
                        "willRequestEnhancement=$willRequestEnhancement, " +
                        "transcriptLength=${transcript.length}"
            }

            // In live mode the segments were already pasted one by one, so completion only closes
            // out the callback and the keyboard session.
            if (localConfig.liveTranscription) {
                info { "AI enhancement skipped: Live Transcription is active (session=${event.sessionId})" }
                processingCallback.onProcessingCompleted()
                KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
                return@launch
            }

            if (!localConfig.isAIProcessingEnabled()) {
                info { "AI enhancement skipped: both AI Enhancement and Smart Formatting are disabled (session=${event.sessionId})" }
                // Paste the transcription directly since there's no enhancement flow to trigger it
                val textToPaste = if (localConfig.enableTranslation && translation != null) {
                    translation
                } else {
                    transcript
                }
                val textType = if (localConfig.enableTranslation && translation != null) {
                    TextType.TRANSLATION
                } else {
                    TextType.TRANSCRIPT
                }
                // The keyboard path emits the text and then idles and clears the session, while
                // the other path pastes through the at-mention handler.
                if (KeyboardDictationSession.isActive()) {
                    KeyboardDictationSession.emitTranscriptReady(eventDispatcher, "$textToPaste ")
                    KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
                } else {
                    val result = atMentionPasteHandler.paste(text = "$textToPaste ")
                    if (result !is PasteResult.Inserted) {
                        warn { "onTranscriptionCompleted: paste returned $result" }
                    }
                }
                processingCallback.onProcessingCompleted()
                transcriptTracker.trackTextPasted(mode, textType, textToPaste.length)
            }

            // The frontmost app is resolved after the branches above, right before post-processing
            // starts.
            val frontmostApp = activeInputHandler.getFrontmostApp()
            // The app name is turned into an AppContext that travels in the processing config
            // alongside the enhancement flag.
            val appContext = AppContext.fromAppName(frontmostApp)
            info { "▶ Frontmost app: '$frontmostApp' → AppContext: $appContext" }

            info {
                "Starting post-processing: session=${event.sessionId}, " +
                        "enableEnhancement=$willRequestEnhancement, " +
                        "appContext=$appContext"
            }
            // AudioProcessingConfig carries willRequestEnhancement, so processing runs either with
            // or without enhancement depending on the config checks above.
            audioTranscriptionManager.processTranscription(
                audioMetadata = event.audioMetadata,
                config = AudioProcessingConfig(
                    enableEnhancement = willRequestEnhancement,
                    appContext = appContext,
                ),
            )
        }
    }

    override fun onUtteranceCompleted(event: GenerateTranscriptionEvent.UtteranceCompleted) {
        val transcript = event.transcription.transcript
        val translation = event.transcription.translation
        scope.launch(errorHandler) {
            val localConfig = getLocalConfig()
            // A missing config counts as not live, so utterances are still delivered when the
            // config cannot be read.
            if (localConfig?.liveTranscription == true) return@launch

            // With a null config translation counts as disabled, so the transcript is used.
            val textToPaste = translation?.takeIf { localConfig?.enableTranslation == true }
                ?: transcript
            // Blank text is neither pasted nor tracked.
            if (textToPaste.isBlank()) return@launch

            // The keyboard session gets the text but stays active, so later utterances in the same
            // session can follow.
            if (KeyboardDictationSession.isActive()) {
                KeyboardDictationSession.emitTranscriptReady(eventDispatcher, "$textToPaste ")
            } else {
                val result = atMentionPasteHandler.paste(text = "$textToPaste ")
                if (result !is PasteResult.Inserted) {
                    warn { "onUtteranceCompleted: paste returned $result" }
                }
            }
            transcriptTracker.trackTextPasted(
                mode = mode,
                textType = if (translation != null && localConfig?.enableTranslation == true) {
                    TextType.TRANSLATION
                } else {
                    TextType.TRANSCRIPT
                },
                characterCount = textToPaste.length,
            )
        }
    }

    override suspend fun onWarmTranscriptionCompleted(
        event: GenerateTranscriptionEvent.WarmTranscriptionCompleted,
        processingId: String,
    ): WarmCompletionResult {
        val transcript = event.transcription.transcript
        val translation = event.transcription.translation
        val localConfig = getLocalConfig()
        // Computed up front because it is both the text handed back to the caller and the fallback
        // placed in the processing request.
        val fallbackText = translation?.takeIf { localConfig?.enableTranslation == true } ?: transcript
        // After the null-safe check succeeds, localConfig is smart-cast to non-null; a null config
        // makes this false.
        val willRequestEnhancement = localConfig?.isAIProcessingEnabled() == true &&
            localConfig.liveTranscription == false

        info {
            "Warm transcription completion routing: session=${event.sessionId}, " +
                "keyboardSession=${KeyboardDictationSession.isActive()}, " +
                "aiEnhancement=${localConfig?.aiEnhancement}, " +
                "smartFormat=${localConfig?.smartFormat}, " +
                "liveTranscription=${localConfig?.liveTranscription}, " +
                "willRequestEnhancement=$willRequestEnhancement, " +
                "transcriptLength=${transcript.length}"
        }

        // Completed with a null pastedText tells the caller that nothing was delivered.
        if (localConfig?.liveTranscription == true) {
            info { "AI enhancement skipped: Live Transcription is active during warm stop (session=${event.sessionId})" }
            return WarmCompletionResult.Completed(pastedText = null)
        }

        // A blank fallback also ends the session with nothing delivered and skips any processing.
        if (fallbackText.isBlank()) return WarmCompletionResult.Completed(pastedText = null)

        if (willRequestEnhancement) {
            val frontmostApp = activeInputHandler.getFrontmostApp()
            val appContext = AppContext.fromAppName(frontmostApp)
            info {
                "Starting warm post-processing: session=${event.sessionId}, " +
                    "processing=$processingId, appContext=$appContext, " +
                    "fallbackLength=${fallbackText.length}"
            }
            // Processing is launched, not awaited, so the caller gets Processing with the fallback
            // text at once instead of waiting for the AI result.
            scope.launch(errorHandler) {
                audioTranscriptionManager.processWarmTranscription(
                    transcription = event.transcription,
                    request = WarmProcessingRequest(
                        processingId = processingId,
                        appContext = appContext,
                        fallbackText = fallbackText,
                    ),
                )
            }
            return WarmCompletionResult.Processing(fallbackText = fallbackText)
        }

        // TRANSLATION is recorded only when a translation exists and is enabled, matching the
        // choice of fallbackText.
        val textType = if (translation != null && localConfig?.enableTranslation == true) {
            TextType.TRANSLATION
        } else {
            TextType.TRANSCRIPT
        }
        // Delivery finishes before returning, and pastedText reports the text handed off even when
        // the paste result was not Inserted.
        deliverWarmText(text = fallbackText, textType = textType)
        return WarmCompletionResult.Completed(pastedText = fallbackText)
    }

    override suspend fun onWarmProcessingCompleted(event: WarmProcessingEvent.Completed) {
        info {
            "Warm AI processing completed: session=${event.sessionId}, " +
                "processing=${event.processingId}, outputLength=${event.response.enhancedText.length}, " +
                "retainingKeyboardSession=true"
        }
        // Enhancement lengths are tracked before delivery; the enhanced text then goes through the
        // same keyboard-or-paste routing as the fallback.
        transcriptTracker.trackEnhancementCompleted(
            mode = mode,
            originalLength = event.originalText.length,
            enhancedLength = event.response.enhancedText.length,
        )
        deliverWarmText(text = event.response.enhancedText, textType = TextType.ENHANCED)
    }

    override suspend fun onWarmProcessingFailed(event: WarmProcessingEvent.Failed) {
        warn {
            "Warm AI processing failed; delivering raw fallback: session=${event.sessionId}, " +
                "processing=${event.processingId}, errorType=${event.error::class.simpleName}, " +
                "retainingKeyboardSession=true"
        }
        // The error is reported and tracked, and the event's own fallback text is delivered as a
        // plain transcript so the user still gets output.
        errorReporter.report(error = event.error)
        transcriptTracker.trackEnhancementFailed(mode = mode, error = event.error)
        deliverWarmText(text = event.fallbackText, textType = TextType.TRANSCRIPT)
    }

    /**
     * On a timeout no error is reported; only the fallback supplied by the caller is delivered.
     */
    override suspend fun onWarmProcessingTimeout(fallbackText: String) {
        warn { "Warm AI processing timed out; delivering raw fallback, retainingKeyboardSession=true" }
        deliverWarmText(text = fallbackText, textType = TextType.TRANSCRIPT)
    }

    private suspend fun deliverWarmText(
        text: String,
        textType: TextType,
    ) {
        // Blank text produces neither a paste nor a tracking event.
        if (text.isBlank()) return
        if (KeyboardDictationSession.isActive()) {
            KeyboardDictationSession.emitTranscriptReady(eventDispatcher, "$text ")
            // emitIdle rather than emitIdleAndClear keeps the keyboard session alive after warm
            // delivery, unlike the non-warm completion handlers.
            KeyboardDictationSession.emitIdle(eventDispatcher)
            transcriptTracker.trackTextPasted(mode = mode, textType = textType, characterCount = text.length)
            return
        }
        // Outside a keyboard session the text is pasted, with a trailing space added so the next
        // text does not join onto it.
        val result = atMentionPasteHandler.paste(text = "$text ")
        if (result !is PasteResult.Inserted) {
            warn { "deliverWarmText: paste returned $result" }
        }
        transcriptTracker.trackTextPasted(mode = mode, textType = textType, characterCount = text.length)
    }

    // ===== Enhancement Events (EnhanceTranscriptionEvent) =====

    override fun onEnhancementCompleted(event: EnhanceTranscriptionEvent.Completed) {
        val enhancedText = event.response.enhancedText
        // The enhanced text is captured before launching, and all routing happens inside the
        // error-handled coroutine.
        scope.launch(errorHandler) {
            info {
                "AI enhancement completed: session=${event.sessionId}, " +
                        "keyboardSession=${KeyboardDictationSession.isActive()}, " +
                        "originalLength=${event.originalText.length}, " +
                        "enhancedLength=${enhancedText.length}, " +
                        "context=${event.response.context}"
            }
            // In a keyboard session the enhanced text is emitted, the session is idled and
            // cleared, and only then are the callback and analytics run.
            if (KeyboardDictationSession.isActive()) {
                KeyboardDictationSession.emitTranscriptReady(eventDispatcher, "$enhancedText ")
                KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
                processingCallback.onProcessingCompleted()
                transcriptTracker.trackEnhancementCompleted(
                    mode = mode,
                    originalLength = event.originalText.length,
                    enhancedLength = enhancedText.length,
                )
                transcriptTracker.trackTextPasted(mode, TextType.ENHANCED, enhancedText.length)
                return@launch
            }
            // Outside a keyboard session a failed paste is logged, but the callback and both
            // tracking calls still run.
            val result = atMentionPasteHandler.paste(text = "$enhancedText ")
            if (result !is PasteResult.Inserted) {
                warn { "onEnhancementCompleted: paste returned $result" }
            }

            processingCallback.onProcessingCompleted()
            transcriptTracker.trackEnhancementCompleted(
                mode = mode,
                originalLength = event.originalText.length,
                enhancedLength = enhancedText.length,
            )
            transcriptTracker.trackTextPasted(mode, TextType.ENHANCED, enhancedText.length)
        }
    }

    override fun onEnhanceTranscriptionFailed(event: EnhanceTranscriptionEvent.Failed) {
        warn { "AI enhancement failed: session=${event.sessionId}, errorType=${event.error::class.simpleName}" }
        // No text is delivered on enhancement failure; the callback is ended and any keyboard
        // session gets a recovery signal with a reason string before being cleared.
        processingCallback.onProcessingCompleted()
        KeyboardDictationSession.emitRecoveryAndClear(
            eventDispatcher,
            reason = "enhancement_failed",
        )
        errorReporter.report(error = event.error)
        transcriptTracker.trackEnhancementFailed(mode = mode, error = event.error)
    }

    // ===== Finalization Events (FinalizeTranscriptionEvent) =====

    override fun onFinalizeTranscriptionFailed(event: FinalizeTranscriptionEvent.Failed) {
        // Finalization failure follows the same steps as enhancement failure: end the callback,
        // send a recovery signal and clear the session, then report and track the error.
        processingCallback.onProcessingCompleted()
        KeyboardDictationSession.emitRecoveryAndClear(
            eventDispatcher,
            reason = "finalization_failed",
        )

        errorReporter.report(error = event.error)
        transcriptTracker.trackFinalizationFailed(mode = mode, error = event.error)
    }

    // ===== Pipeline Lifecycle Events =====

    override fun onRecordingCancelled() {
        // Cancelling a recording only idles and clears the keyboard session; no callback, paste or
        // tracking happens.
        KeyboardDictationSession.emitIdleAndClear(eventDispatcher)
    }

    override fun onTranscriptionEmpty() {
        // An empty transcription clears the keyboard session through the recovery path with its
        // own reason string, rather than a plain idle.
        KeyboardDictationSession.emitRecoveryAndClear(
            eventDispatcher,
            reason = "empty_transcription",
        )
    }

    override fun onGenerateTranscriptionFailed(event: GenerateTranscriptionEvent.Failed) {
        // Transcription failure signals recovery but, unlike the enhancement and finalization
        // failures, neither reports the error nor notifies the callback.
        KeyboardDictationSession.emitRecoveryAndClear(
            eventDispatcher,
            reason = "transcription_failed",
        )
    }

    override fun cleanup() {
        // A call without a matching initialize does nothing, and a second cleanup does nothing
        // either.
        if (!isInitialized.compareAndSet(expect = true, update = false)) return
        // cancelChildren stops the config collector and any in-flight launches but leaves the
        // scope's SupervisorJob active, so a later initialize can launch again.
        scope.coroutineContext.cancelChildren()
    }

}
