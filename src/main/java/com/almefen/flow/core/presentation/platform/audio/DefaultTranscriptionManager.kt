/*
 * Bound as both TranscriptionManager and TranscriptionEvents, this singleton forwards recording
 * control calls to streamTranscriptionManager and relays flows from the stream manager and the
 * enhance and finalize use cases into four shared event flows. Recording, enhancement,
 * finalization and warm processing all share one ProcessingSummary.Builder held in an atomic
 * reference. createSession replaces that builder, so it should run before the other calls, and
 * every later step reads whichever builder is current. The flows are MutableSharedFlow with no
 * replay, so an event emitted while nobody is subscribed is lost, and emit waits for slow
 * subscribers.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.AudioProcessingConfig
import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.entities.Transcription
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager
import com.almefen.flow.core.domain.audio.usecase.EnhanceTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.EnhancementFailurePolicy
import com.almefen.flow.core.domain.audio.usecase.FinalizeTranscriptionUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.UnknownError
import com.almefen.flow.core.domain.values.generateUUID
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import org.koin.core.annotation.Single

/**
 * 转录管理器实现
 * Transcription manager implementation
 *
 * 封装StreamTranscriptionManager，提供事件流和UseCase集成。
 * Wraps StreamTranscriptionManager and provides event flow and UseCase integration.
 *
 * 使用全局唯一的summaryBuilder来管理sessionId和transcription。
 * Uses a globally unique summaryBuilder to manage sessionId and transcription.
 *
 * @param streamTranscriptionManager 用于音频录制和流式转录 / For audio recording and streaming transcription
 * @param enhanceTranscriptionUseCase AI增强用例 / AI enhancement use case
 * @param finalizeTranscriptionUseCase 最终化用例 / Finalization use case
 * @param coroutineContextProvider 协程上下文提供者 / Coroutine context provider
 */
@Single(binds = [TranscriptionManager::class, TranscriptionEvents::class])
class DefaultTranscriptionManager(
    private val streamTranscriptionManager: StreamTranscriptionManager,
    internal val enhanceTranscriptionUseCase: EnhanceTranscriptionUseCase,
    private val finalizeTranscriptionUseCase: FinalizeTranscriptionUseCase,
    private val coroutineContextProvider: CoroutineContextProvider,
) : TranscriptionManager, Loggeable {
    /**
     * Filled by both startTranscription and startWarmRecording, so live and warm recording events
     * share one stream; with no buffer, each emit waits until every current subscriber has taken
     * the event.
     */
    private val _generateTranscriptionEvents =
        MutableSharedFlow<GenerateTranscriptionEvent>()
    override val generateTranscriptionEvents = _generateTranscriptionEvents.asSharedFlow()

    /**
     * Receives the events of enhanceTranscription; like the other flows it has no replay, so a
     * late subscriber misses the Started event.
     */
    internal val _enhanceTranscriptionEvents =
        MutableSharedFlow<EnhanceTranscriptionEvent>()
    override val enhancementTranscriptionEvents = _enhanceTranscriptionEvents.asSharedFlow()

    /**
     * Receives the events of finalizeTranscription.
     */
    private val _finalizeTranscriptionEvents =
        MutableSharedFlow<FinalizeTranscriptionEvent>()
    override val finalizeTranscriptionEvents = _finalizeTranscriptionEvents.asSharedFlow()

    /**
     * processWarmTranscription emits a Failed event here itself when an unexpected throwable
     * escapes the enhancement.
     */
    internal val _warmProcessingEvents = MutableSharedFlow<WarmProcessingEvent>()
    override val warmProcessingEvents = _warmProcessingEvents.asSharedFlow()

    /**
     * 全局唯一的ProcessingSummary.Builder
     * Global unique ProcessingSummary.Builder
     *
     * 在createSession()时替换，包含sessionId和transcription累积。
     * 使用 atomicfu 确保线程安全访问。
     * Replaced when createSession() is called, contains sessionId and transcription accumulation.
     * Uses atomicfu to ensure thread-safe access.
     */
    private val summaryBuilderRef =
        kotlinx.atomicfu.atomic<ProcessingSummary.Builder>(ProcessingSummary.Builder())

    /**
     * Each read goes through the atomic reference and returns the builder current at that moment,
     * so two reads in one method can see different builders if createSession runs in between. Only
     * createSession can set it.
     */
    internal var summaryBuilder: ProcessingSummary.Builder
        get() = summaryBuilderRef.value
        private set(value) {
            summaryBuilderRef.value = value
        }

    /**
     * Builds a fresh builder tagged with a new UUID, which drops any transcription and appContext
     * gathered for the previous session. The returned id is what callers pass to the start, stop
     * and attach methods.
     */
    override fun createSession(): String {
        val sessionId = generateUUID()
        // Initialize global builder with the sessionId
        summaryBuilder = ProcessingSummary.Builder(sessionId)
        return sessionId
    }

    /**
     * Runs on the io context and suspends until the stream from streamTranscriptionManager
     * completes, so this call returns only after the recording flow ends. Each element goes
     * through the closure before it is emitted to subscribers.
     */
    override suspend fun startTranscription(sessionId: String) {
        withContext(coroutineContextProvider.io) {
            streamTranscriptionManager
                .start(sessionId)
                .onEach(DefaultTranscriptionManagerStartTranscriptionClosure(this@DefaultTranscriptionManager))
                .collect(_generateTranscriptionEvents)
        }
    }

    /**
     * Same path as startTranscription but over the warm recording stream, and it emits into the
     * same generate events flow.
     */
    override suspend fun startWarmRecording(sessionId: String) {
        withContext(coroutineContextProvider.io) {
            streamTranscriptionManager
                .startWarmRecording(sessionId)
                .onEach(DefaultTranscriptionManagerStartWarmRecordingClosure(this@DefaultTranscriptionManager))
                .collect(_generateTranscriptionEvents)
        }
    }

    /**
     * Only forwards to the stream manager; no event is emitted here.
     */
    override fun attachTranscription(sessionId: String) {
        verbose { "Attaching transcription" }
        streamTranscriptionManager.attachTranscription(sessionId)
    }

    /**
     * The discard flag is passed through unchanged.
     */
    override fun detachTranscription(
        sessionId: String,
        discard: Boolean,
    ) {
        verbose { "Detaching transcription (discard=$discard)" }
        streamTranscriptionManager.detachTranscription(sessionId, discard)
    }

    /**
     * stop and cancel both forward the same session id; the difference between them lies in the
     * stream manager.
     */
    override suspend fun stopTranscription(sessionId: String) {
        verbose { "Stopping transcription" }
        streamTranscriptionManager.stop(sessionId)
    }

    override suspend fun cancelTranscription(sessionId: String) {
        verbose { "Cancelling transcription" }
        streamTranscriptionManager.cancel(sessionId)
    }

    /**
     * Enhances the builder current at call time, without switching to the io context. No failure
     * policy is passed, so the use case's default applies, unlike the warm path. Each event is
     * logged through the closure and then re-emitted.
     */
    override suspend fun enhanceTranscription() {
        info {
            "AI enhancement requested from editor flow: session=${summaryBuilder.sessionId}"
        }
        // Execute the enhancement use case with the global builder and propagate the events
        enhanceTranscriptionUseCase
            .invoke(summaryBuilder)
            .onEach(DefaultTranscriptionManagerEnhanceTranscriptionLogClosure(this))
            .collect(_enhanceTranscriptionEvents)
    }

    /**
     * Runs in the caller's context and suspends until the finalize flow completes, relaying each
     * event to subscribers.
     */
    override suspend fun finalizeTranscription(
        audioMetadata: AudioMetadata,
        config: AudioProcessingConfig,
    ) {
        verbose { "Finalizing transcription" }

        // Execute the finalize use case with the global builder and propagate the events
        finalizeTranscriptionUseCase
            .invoke(audioMetadata, summaryBuilder, config)
            .collect(_finalizeTranscriptionEvents)
    }

    /**
     * Stores appContext on the current builder before the context switch, so the work that follows
     * can read it from the builder.
     */
    override suspend fun processTranscription(
        audioMetadata: AudioMetadata,
        config: AudioProcessingConfig,
    ) {
        info {
            "Post-processing requested: session=${summaryBuilder.sessionId}, " +
                "enableEnhancement=${config.enableEnhancement}, appContext=${config.appContext}"
        }

        // Store appContext in summaryBuilder
        summaryBuilder.appContext = config.appContext

        // The closure is the block of withContext and receives the config, this manager and the
        // metadata; the call suspends until that block finishes on the io context.
        withContext(
            coroutineContextProvider.io,
            DefaultTranscriptionManagerProcessTranscriptionClosure(config, this, audioMetadata),
        )
    }

    /**
     * Seeds the shared builder with the given transcription and enhances it using EMIT_FAILURE, so
     * enhancement failures come back as events. The closure handles each event together with the
     * request. Any other throwable except cancellation becomes a Failed warm event that carries
     * the fallback text.
     */
    override suspend fun processWarmTranscription(
        transcription: Transcription,
        request: WarmProcessingRequest,
    ) {
        // Captured once before the try, so the Failed event reports the session that was current
        // when the call began, even if the builder is replaced later.
        val sessionId = summaryBuilder.sessionId
        info {
            "Warm post-processing requested: session=$sessionId, processing=${request.processingId}, appContext=${request.appContext}, fallbackLength=${request.fallbackText.length}"
        }

        try {
            // Seed the builder with the warm transcription before enhancing it
            summaryBuilder.setTranscription(transcription)
            summaryBuilder.appContext = request.appContext

            withContext(coroutineContextProvider.io) {
                enhanceTranscriptionUseCase
                    .invoke(
                        summaryBuilder = summaryBuilder,
                        failurePolicy = EnhancementFailurePolicy.EMIT_FAILURE,
                    )
                    .collect(
                        DefaultTranscriptionManagerProcessWarmTranscriptionClosure(
                            this@DefaultTranscriptionManager,
                            request,
                        ),
                    )
            }
        } catch (throwable: Throwable) {
            // Placed first in the catch so that cancellation is not reported as a Failed event;
            // only other throwables reach the code below.
            rethrowIfCancellation(throwable)
            val error = UnknownError(throwable)
            warn {
                "Warm post-processing failed unexpectedly: session=$sessionId, processing=${request.processingId}, errorType=${throwable::class.simpleName}"
            }
            // Subscribers get the fallback text even on failure; if none is subscribed, the event
            // is dropped.
            _warmProcessingEvents.emit(
                WarmProcessingEvent.Failed(
                    sessionId = sessionId,
                    processingId = request.processingId,
                    error = error,
                    fallbackText = request.fallbackText,
                ),
            )
        }
    }

    /**
     * Log enhancement events
     * 记录增强事件
     */
    internal fun logEnhancementEvent(event: EnhanceTranscriptionEvent) {
        // Logs only lengths, session ids and error class names, so neither the enhanced text nor
        // the error message reaches the log.
        when (event) {
            is EnhanceTranscriptionEvent.Started -> {
                info { "AI enhancement started: session=${event.sessionId}" }
            }

            is EnhanceTranscriptionEvent.Completed -> {
                info {
                    "AI enhancement event completed: session=${event.sessionId}, " +
                        "outputLength=${event.response.enhancedText.length}"
                }
            }

            is EnhanceTranscriptionEvent.Failed -> {
                warn {
                    "AI enhancement event failed: session=${event.sessionId}, " +
                        "errorType=${event.error::class.simpleName}"
                }
            }
        }
    }

    /**
     * The builder is kept, so enhance or finalize calls after cleanup still act on the last
     * session's builder until createSession runs again.
     */
    override fun cleanup() {
        // Note: summaryBuilder is NOT reset here.
        // It will be replaced when createSession() is called for a new session
        streamTranscriptionManager.cleanup()
    }
}
