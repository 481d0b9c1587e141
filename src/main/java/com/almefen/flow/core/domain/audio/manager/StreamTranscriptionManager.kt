package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.repository.SpeechToTextRepository
import com.almefen.flow.core.domain.audio.service.AudioCapturePolicy
import com.almefen.flow.core.domain.audio.service.AudioEvent
import com.almefen.flow.core.domain.audio.service.AudioRecordingSession
import com.almefen.flow.core.domain.audio.usecase.CombineTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.dictionary.usecases.GetEnabledDictionaryTermsUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.domain.values.zip
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * StreamTranscriptionManager - Orchestrates audio recording and streaming transcription
 *
 * - The audio job and the transcription job run independently in a supervisor scope, so the
 *   transcription job can be detached and re-attached while audio keeps recording (warm recording)
 * - Every session gets a generation-tagged [SessionOwner]; events of stale owners are dropped
 *
 * Configuration management:
 * - Eagerly caches UserConfig, LocalConfig and the selected microphone
 * - Refreshes the caches when config update events are dispatched
 * - Configs are captured at session start and reused when re-attaching transcription
 */
class StreamTranscriptionManager(
    private val recordingSession: AudioRecordingSession,
    private val speechToTextRepository: SpeechToTextRepository,
    private val combineTranscriptionUseCase: CombineTranscriptionUseCase,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val getEnabledDictionaryTermsUseCase: GetEnabledDictionaryTermsUseCase,
    private val getSelectedMicrophoneUseCase: GetSelectedMicrophoneUseCase,
    private val eventDispatcher: EventDispatcher,
    coroutineContextProvider: CoroutineContextProvider,
) : Loggeable {
    private enum class FinalizationMode {
        Standard,
        Warm,
    }

    internal data class SessionOwner(
        val sessionId: String,
        val generation: Long,
        val channel: SendChannel<GenerateTranscriptionEvent>,
    )

    // Internal scope for the stream processing with supervisor
    internal val internalScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.default)

    // Session-scoped state
    private val pendingCancelSessionId = atomic<String?>(null)
    private val nextGeneration = atomic(0L)
    private val activeGeneration = atomic(0L)
    private val activeOwnerSessionId = atomic<String?>(null)
    private val activeOwner = atomic<SessionOwner?>(null)

    // Channel of the active session's flow
    private var eventChannel: SendChannel<GenerateTranscriptionEvent>? = null

    // Separate job references for audio and transcription streams
    internal var audioJob: Job? = null
    private var transcriptionJob: Job? = null
    private var speechCleanupJob: Job? = null
    val isAudioJobActive: Boolean
        get() = audioJob?.isActive == true
    val isTranscriptionJobActive: Boolean
        get() = transcriptionJob?.isActive == true

    // Transcription frames collected for the current utterance
    private val _segments = mutableListOf<TranscriptionFrame>()

    // --- Warm recording fields ---

    internal val sttAttached = atomic(false)
    private val warmRecordingActive = atomic(false)
    private val discardOnDetach = atomic(false)
    private val warmStopDetach = atomic(false)
    private val consecutiveEmptyReattaches = atomic(0)
    private val reattachMutex = Mutex()
    internal val audioRecordingStarted = atomic(false)
    internal val audioFailureEmitted = atomic(false)

    // Snapshot of the configs captured at session start — used to resume on self-completion
    private var activeUserConfig: UserConfig? = null
    private var activeLocalConfig: LocalConfig? = null
    private var activeAudioFormat: AudioFormat? = null

    // Eagerly cached configs for session start optimization
    private var cachedUserConfig: UserConfig? = null
    private var cachedLocalConfig: LocalConfig? = null
    private var cachedMicrophone: Microphone? = null

    init {
        observeConfigChanges()
    }

    /**
     * Starts continuous transcription (both audio and transcription streams)
     *
     * @param sessionId Unique identifier for this session (utterance)
     * @return Flow of transcription events for this session
     */
    fun start(sessionId: String): Flow<GenerateTranscriptionEvent> =
        startSession(
            sessionId = sessionId,
            attachStt = true,
            capturePolicy = AudioCapturePolicy.Persist,
            finalizationMode = FinalizationMode.Standard,
        ) {
            audioJob?.join()
            transcriptionJob?.join()
        }

    /**
     * Starts audio capture without attaching Soniox transcription.
     *
     * The audio job is tracked the same way as [start], so [cleanup] and [isAudioJobActive]
     * work transparently. Transcription is attached later with [attachTranscription].
     *
     * @param sessionId Unique identifier for this warm recording session
     * @return Flow of transcription events for this session
     */
    fun startWarmRecording(sessionId: String): Flow<GenerateTranscriptionEvent> =
        startSession(
            sessionId = sessionId,
            attachStt = false,
            capturePolicy = AudioCapturePolicy.Discard,
            finalizationMode = FinalizationMode.Warm,
        ) {
            audioJob?.join()
        }

    /**
     * Attaches Soniox transcription to the already-running warm recording.
     *
     * The warm audio job keeps running; [startTranscription] launches a new Soniox connection
     * for the same session owner, using the configs captured at session start. The Flow consumer
     * calls [detachTranscription] to drain Soniox without stopping the recording.
     */
    fun attachTranscription(sessionId: String) {
        val owner = activeOwner.value
        if (owner == null || owner.sessionId != sessionId || !owns(owner)) {
            verbose { "attachTranscription($sessionId) ignored — stale owner" }
            return
        }
        if (audioJob?.isActive != true) {
            verbose { "attachTranscription($sessionId) ignored — no active audioJob" }
            return
        }
        // The compare-and-set makes concurrent attach calls start at most one transcription job;
        // every failure path below must reset the flag.
        if (!sttAttached.compareAndSet(expect = false, update = true)) {
            verbose { "attachTranscription($sessionId) ignored — already attached" }
            return
        }
        val userConfig = activeUserConfig
        // Apply the latest cached translation setting on top of the session snapshot, so a config
        // change during the session takes effect on the next attached utterance.
        val localConfig = activeLocalConfig?.let { snapshot ->
            val refreshed = cachedLocalConfig
            if (refreshed != null) {
                snapshot.copy(enableTranslation = refreshed.enableTranslation)
            } else snapshot
        }
        val audioFormat = activeAudioFormat

        if (userConfig == null || localConfig == null || audioFormat == null) {
            warn { "attachTranscription($sessionId) failed — active session configs not captured" }
            sttAttached.value = false
            return
        }

        verbose { "Attaching transcription to warm recording: $sessionId" }
        startTranscription(owner, userConfig, localConfig, audioFormat, FinalizationMode.Warm)
        // Recording may have reached the Recording state before attach; the event is replayed so
        // the new consumer still sees it. Before that state, the audio flow sets the flag later
        // without resending.
        if (audioRecordingStarted.value) {
            send(owner, GenerateTranscriptionEvent.RecordingStarted(sessionId))
        }
    }

    /**
     * Detaches the active Soniox connection from the running warm recording.
     *
     * The warm audio job keeps running — only [transcriptionJob] is stopped. With [discard]
     * the pending utterance is dropped.
     */
    fun detachTranscription(sessionId: String, discard: Boolean = false) {
        val owner = activeOwner.value
        if (owner == null || owner.sessionId != sessionId || !owns(owner)) {
            verbose { "detachTranscription($sessionId, discard=$discard) ignored — stale owner" }
            return
        }
        // Reset here synchronously so a self-completing transcription job sees it as detached and
        // finalizes instead of reattaching.
        if (!sttAttached.compareAndSet(expect = true, update = false)) {
            verbose { "detachTranscription($sessionId, discard=$discard) ignored — not attached" }
            return
        }
        verbose { "Detaching transcription from warm recording: $sessionId (discard=$discard)" }
        if (discard) {
            // This flag makes the transcription job's onCompletion drop segments and emit nothing.
            discardOnDetach.value = true
            _segments.clear() // drop the pending utterance
        } else {
            // This flag is cleared again when the transcription job finalizes.
            warmStopDetach.value = true
        }

        // Drain Soniox asynchronously so the caller does not block while stopTranscription()
        // flushes the STT connection. The audio job is untouched.
        val job = transcriptionJob
        internalScope.launch {
            // Serialises detaches so two drains never stop the same connection concurrently.
            reattachMutex.withLock {
                // A newer attach has already replaced this connection; stopping the session's
                // audio now would end that one instead.
                if (transcriptionJob === job) speechToTextRepository.stopTranscription(sessionId)

                // Give the transcription job a bounded window to finish before cancelling it
                if (job != null) {
                    if (discard) {
                        job.cancel()
                    } else {
                        // A non-discard detach waits up to 2000 ms for the job to finalize and
                        // emit the utterance, then cancels it whether or not it finished.
                        withTimeoutOrNull(DETACH_FINALIZE_TIMEOUT_MS) { job.join() }
                        job.cancel()
                    }
                }
                // Clears the field only while it still refers to the job read above.
                if (transcriptionJob === job) transcriptionJob = null
            }
        }
    }

    /**
     * Stops both audio and transcription streams
     */
    suspend fun stop(sessionId: String) {
        // Nothing is cancelled here; both streams are asked to stop and the jobs' completion
        // handlers produce the final events.
        if (!isAudioJobActive && !isTranscriptionJobActive) {
            verbose { "stop() called but nothing is running — ignoring" }
            return
        }
        verbose { "Stopping transcription session" }
        recordingSession.stop(sessionId)
        speechToTextRepository.stopTranscription(sessionId)
    }

    /**
     * Cancels both audio and transcription streams without producing a result.
     * Audio data is discarded and no transcription is completed or combined.
     */
    fun cancel(sessionId: String) {
        val owner = activeOwner.value
        // A cancel with no installed owner is still processed; only a mismatching or stale owner
        // causes it to be ignored.
        if (owner != null && (owner.sessionId != sessionId || !owns(owner))) {
            verbose { "cancel($sessionId) ignored — stale owner" }
            return
        }
        if (!isAudioJobActive && !isTranscriptionJobActive) {
            verbose { "cancel() called but nothing is running — setting pending cancel for session $sessionId" }
            // Recorded so a start that has not reached collection yet ends immediately with
            // RecordingCancelled for this id.
            pendingCancelSessionId.value = sessionId
            return
        }
        verbose { "Cancelling transcription session — discarding segments" }
        _segments.clear()
        if (owner != null) send(owner, GenerateTranscriptionEvent.RecordingCancelled(sessionId))
        if (owner != null) cleanup(owner) else cleanup()
    }

    // --- Audio stream ---

    /**
     * Streams audio and forwards results to the session owner's channel
     */
    private fun startRecording(
        owner: SessionOwner,
        userConfig: UserConfig,
        microphoneId: String,
        capturePolicy: AudioCapturePolicy,
    ) {
        val sessionId = owner.sessionId
        audioJob =
            internalScope.launch {
                info {
                    "Starting recording session=$sessionId " +
                        "microphoneId=$microphoneId sounds=${userConfig.interactionSounds}"
                }
                recordingSession.setSoundEnabled(userConfig.interactionSounds)
                recordingSession
                    .start(
                        sessionId = sessionId,
                        deviceId = microphoneId,
                        capturePolicy = capturePolicy,
                    ).catch { error ->
                        val isBluetoothConnectionError = error.message?.contains("BLUETOOTH_CONNECT") == true
                        if (isBluetoothConnectionError) {
                            send(owner, GenerateTranscriptionEvent.BluetoothRequired(sessionId))
                        } else {
                            send(
                                owner,
                                GenerateTranscriptionEvent.Failed(
                                    sessionId = sessionId,
                                    error =
                                        AppError(
                                            message = error.message ?: "Unknown error",
                                            code = "AUDIO_RECORDING_ERROR",
                                        ),
                                ),
                            )
                        }
                        cleanup(owner)
                    }.onEach { event ->
                        if (event is AudioEvent.RecordingStarted) {
                            audioRecordingStarted.value = true
                        }
                    }.map { event ->
                        event.toTranscriptionEvent(sessionId)
                    }.onCompletion { cause ->
                        if (!owns(owner)) return@onCompletion
                        // Distinguishes cancellation of this coroutine from normal end: cancelled
                        // gives RecordingCancelled and full cleanup, an error gives Failed and
                        // cleanup, and a normal end only reports RecordingStopped and leaves
                        // transcription to finish.
                        if (!currentCoroutineContext().isActive) {
                            // Coroutine cancelled — no user is listening, discard any pending segments
                            _segments.clear()
                            send(owner, GenerateTranscriptionEvent.RecordingCancelled(sessionId))
                            cleanup(owner)
                        } else if (cause != null) {
                            send(
                                owner,
                                GenerateTranscriptionEvent.Failed(
                                    sessionId = sessionId,
                                    error =
                                        AppError(
                                            message = cause.message ?: "Unknown error",
                                            code = "AUDIO_RECORDING_ERROR",
                                        ),
                                ),
                            )
                            cleanup(owner)
                        } else {
                            send(owner, GenerateTranscriptionEvent.RecordingCompleted(sessionId))
                        }
                    }.collect { event ->
                        when (event) {
                            is GenerateTranscriptionEvent.RecordingCompleted,
                            is GenerateTranscriptionEvent.AmplitudeChanged,
                            is GenerateTranscriptionEvent.Failed,
                            is GenerateTranscriptionEvent.BluetoothRequired,
                            is GenerateTranscriptionEvent.RecordingCancelled,
                            -> send(owner, event)
                            is GenerateTranscriptionEvent.RecordingStarted ->
                                send(owner, if (sttAttached.value) event else GenerateTranscriptionEvent.WarmRecordingArmed(sessionId))
                            else -> Unit
                        }
                    }
            }
    }

    // --- Transcription stream ---

    /**
     * Connects audio chunks to text result.
     *
     * @param owner Session owner that guarantees generation-safe emissions
     * @param userConfig User configuration values
     * @param localConfig Local configuration values
     * @param audioFormat Audio format information
     * @param finalizationMode Determines how the segments are combined and emitted
     */
    private fun startTranscription(
        owner: SessionOwner,
        userConfig: UserConfig,
        localConfig: LocalConfig,
        audioFormat: AudioFormat,
        finalizationMode: FinalizationMode,
    ) {
        val sessionId = owner.sessionId
        val newJob =
            internalScope.launch {
                verbose { "Starting transcription" }

                speechToTextRepository
                    .startTranscription(sessionId, userConfig, localConfig, audioFormat)
                    .filter { it is Result.Success }
                    .map { result ->
                        val frame = (result as Result.Success).data
                        verbose { "Adding transcription result: $frame" }
                        GenerateTranscriptionEvent.TranscriptionSegment(sessionId, frame)
                    }.onCompletion { cause ->
                        if (!owns(owner)) return@onCompletion
                        // Consumed with compare-and-set so one discard request suppresses exactly
                        // one completion.
                        if (discardOnDetach.compareAndSet(expect = true, update = false)) {
                            _segments.clear()
                            return@onCompletion
                        }
                        if (cause != null) {
                            // Cancellation is normal on detach and cleanup, so it ends silently
                            // without Failed or finalization.
                            if (cause !is CancellationException) {
                                send(
                                    owner,
                                    GenerateTranscriptionEvent.Failed(
                                        sessionId = sessionId,
                                        error = AppError(
                                            message = cause.message ?: "Unknown error",
                                            code = "TRANSCRIPTION_ERROR",
                                        ),
                                    ),
                                )
                            }
                            return@onCompletion
                        }
                        verbose { "Transcription completed - finalizing" }
                        // While still attached in warm mode, the STT stream ended without a
                        // detach, so the utterance is emitted and a new connection opened;
                        // otherwise the detach or stop path finalizes.
                        if (finalizationMode == FinalizationMode.Warm && sttAttached.value) {
                            // Soniox completed on its own while still attached
                            handleSelfCompletionReattach(owner)
                        } else {
                            warmStopDetach.value = false
                            finalizeTranscription(owner, finalizationMode)
                        }
                    }.collect { event ->
                        if (!owns(owner)) return@collect
                        _segments.add(event.segment)
                        send(owner, event)
                    }
            }
        // Assigned after launch returns, so the job may already be running, or even finished,
        // before this field refers to it.
        transcriptionJob = newJob
    }

    /**
     * Handles a Soniox self-completion during warm recording.
     *
     * Emits the current utterance and re-attaches Soniox from the active session configs after a
     * short backoff.
     *
     * If Soniox completes repeatedly without producing segments, the streak is capped at
     * [MAX_CONSECUTIVE_EMPTY_REATTACHES]. The transcription job is then detached but `audioJob` is
     * left untouched.
     */
    private suspend fun handleSelfCompletionReattach(owner: SessionOwner) {
        if (!owns(owner)) return
        val sessionId = owner.sessionId

        // Empty completions are counted; after more than 3 in a row (the fourth) transcription is
        // detached while audio continues, and WarmRecordingDetached is emitted.
        if (_segments.isEmpty()) {
            val empty = consecutiveEmptyReattaches.incrementAndGet()
            if (empty > MAX_CONSECUTIVE_EMPTY_REATTACHES) {
                warn {
                    "Self-completion reattach gave up after $empty consecutive empty " +
                        "utterances — detaching Soniox, audioJob stays armed"
                }
                consecutiveEmptyReattaches.value = 0
                sttAttached.value = false
                transcriptionJob = null
                send(owner, GenerateTranscriptionEvent.WarmRecordingDetached(sessionId))
                return
            }
            verbose { "Self-completion with no segments — reattaching ($empty/$MAX_CONSECUTIVE_EMPTY_REATTACHES)" }
        } else {
            // Any utterance with segments resets the empty streak.
            consecutiveEmptyReattaches.value = 0
            when (val combined = combineTranscriptionUseCase(_segments)) {
                is Result.Success -> {
                    val transcription = combined.data
                    _segments.clear()
                    val event =
                        GenerateTranscriptionEvent.UtteranceCompleted(sessionId, transcription)
                    debug { "Utterance completed (self-reattach): $event" }
                    send(owner, event)
                }
                is Result.Failure -> {
                    verbose { "Error combining utterance on self-reattach: ${combined.error}" }
                    // A failed combine still clears the segments, so the failed utterance is not
                    // merged into the next one.
                    _segments.clear()
                }
            }
        }

        val userConfig = activeUserConfig
        val localConfig = activeLocalConfig
        val audioFormat = activeAudioFormat

        if (userConfig == null || localConfig == null || audioFormat == null) {
            warn { "Self-completion reattach failed — active session configs not captured" }
            // With no snapshot the reattach cannot happen, so it falls back to warm finalization;
            // segments were already cleared above, so this emits WarmTranscriptionEmpty.
            finalizeTranscription(owner, FinalizationMode.Warm)
            return
        }

        verbose { "Re-attaching transcription after self-completion: $sessionId" }
        // The 250 ms backoff spaces reconnects; the flags are checked again after it because a
        // detach or cleanup may have happened meanwhile.
        delay(REATTACH_BACKOFF_MS)
        if (!sttAttached.value || !warmRecordingActive.value) {
            verbose { "Self-completion reattach aborted after backoff — sttAttached/warmRecordingActive flipped during delay (user detached)" }
            finalizeTranscription(owner, FinalizationMode.Warm)
            return
        }
        startTranscription(owner, userConfig, localConfig, audioFormat, FinalizationMode.Warm)
    }

    /**
     * Finalizes the active transcription and emits an event.
     *
     * If there are no segments to process, an empty-transcription event matching
     * [finalizationMode] is emitted.
     *
     * @param owner Session owner that guarantees generation-safe emissions
     * @param finalizationMode Determines how the segments are combined and emitted
     */
    private fun finalizeTranscription(
        owner: SessionOwner,
        finalizationMode: FinalizationMode,
    ) {
        if (!owns(owner)) return
        val sessionId = owner.sessionId
        // No segments means no speech; the empty event kind follows the mode so consumers can tell
        // a warm utterance from a full session.
        if (_segments.isEmpty()) {
            verbose { "No segments to finalize — no speech detected" }
            when (finalizationMode) {
                FinalizationMode.Standard ->
                    send(owner, GenerateTranscriptionEvent.TranscriptionEmpty(sessionId))
                FinalizationMode.Warm ->
                    send(owner, GenerateTranscriptionEvent.WarmTranscriptionEmpty(sessionId))
            }
            return
        }
        when (finalizationMode) {
            FinalizationMode.Standard -> {
                // Zip combines both Results: if either fails, Result.Failure is returned
                val finalResult =
                    combineTranscriptionUseCase(_segments)
                        .zip(recordingSession.getAudio())

                when (finalResult) {
                    is Result.Success -> {
                        val (transcription, audioData) = finalResult.data
                        _segments.clear()
                        send(
                            owner,
                            GenerateTranscriptionEvent.TranscriptionCompleted(
                                sessionId,
                                transcription,
                                audioData,
                            ),
                        )
                        debug { "Transcription completed: $transcription" }
                    }
                    is Result.Failure -> {
                        // On failure the segments are kept, not cleared.
                        verbose { "Error finalizing transcription: ${finalResult.error}" }
                        send(owner, GenerateTranscriptionEvent.Failed(sessionId, finalResult.error))
                    }
                }
            }

            FinalizationMode.Warm -> {
                when (val combined = combineTranscriptionUseCase(_segments)) {
                    is Result.Success -> {
                        val transcription = combined.data
                        _segments.clear()
                        send(
                            owner,
                            GenerateTranscriptionEvent.WarmTranscriptionCompleted(
                                sessionId,
                                transcription,
                            ),
                        )
                        debug { "Warm transcription completed: $transcription" }
                    }
                    is Result.Failure -> {
                        verbose { "Error finalizing warm transcription: ${combined.error}" }
                        _segments.clear()
                        send(
                            owner,
                            GenerateTranscriptionEvent.Failed(sessionId, combined.error),
                        )
                    }
                }
            }
        }
    }

    // ========== CONFIG CACHE MANAGEMENT ==========

    /**
     * Observes config change events and refreshes relevant caches
     */
    private fun observeConfigChanges() {
        internalScope.launch {
            // Initial cache load
            refreshUserConfig()
            refreshLocalConfig()

            eventDispatcher.events.collect { event ->
                when (event) {
                    is ConfigUpdatedEvent.UserConfig -> refreshUserConfig()
                    is ConfigUpdatedEvent.LocalConfig -> refreshLocalConfig()
                    is ConfigUpdatedEvent.Microphone -> {
                        // Only invalidate cache when not recording
                        // Active stream continues with microphone captured at start
                        if (!isAudioJobActive) {
                            cachedMicrophone = null
                            refreshSelectedMicrophone()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Refreshes user config cache from repository
     */
    private suspend fun refreshUserConfig() {
        cachedUserConfig = getUserConfigUseCase().getOrNull()
        verbose { "User config refreshed: $cachedUserConfig" }
    }

    /**
     * Refreshes local config cache from repository
     */
    private suspend fun refreshLocalConfig() {
        cachedLocalConfig = getLocalConfigUseCase().getOrNull()
        // Also invalidate microphone cache since it could have become stale
        cachedMicrophone = null
        verbose { "Local config refreshed: $cachedLocalConfig, microphone cache invalidated" }
    }

    /**
     * Refreshes selected microphone cache from repository
     */
    private suspend fun refreshSelectedMicrophone() {
        cachedMicrophone = getSelectedMicrophoneUseCase().getOrNull()
        verbose { "Selected microphone refreshed: ${cachedMicrophone?.id}" }
    }

    /**
     * A session id alone is not enough because callers may reuse ids; the generation from
     * nextGeneration separates two starts of the same id, e.g. session "a" at generation 3 no
     * longer owns once a restart of "a" sets generation 4.
     */
    private fun owns(sessionId: String, generation: Long): Boolean =
        activeOwnerSessionId.value == sessionId && activeGeneration.value == generation

    /**
     * Owning requires the same session id and generation and also the exact owner instance, so an
     * owner built by an earlier flow for a reused session id and generation still fails the check
     * once a newer owner is installed.
     */
    internal fun owns(owner: SessionOwner): Boolean = owns(owner.sessionId, owner.generation) && activeOwner.value === owner

    private fun send(
        owner: SessionOwner,
        event: GenerateTranscriptionEvent,
    ) {
        // Every emission goes through this check, so events from a stale session are dropped
        // rather than leaking into the new session's flow; trySend never suspends, so a full or
        // closed channel drops the event.
        if (owns(owner)) owner.channel.trySend(event)
    }

    @Synchronized
    private fun startSession(
        sessionId: String,
        attachStt: Boolean,
        capturePolicy: AudioCapturePolicy,
        finalizationMode: FinalizationMode,
        awaitJobs: suspend () -> Unit,
    ): Flow<GenerateTranscriptionEvent> {
        // The generation is taken before any cleanup, so a cleanup issued by the previous flow's
        // onCompletion with the old generation is ignored once activeGeneration is set below.
        val generation = nextGeneration.incrementAndGet()
        var flowOwner: SessionOwner? = null

        // Jobs left over from a previous session are force-cleaned before restarting.
        // Checking both jobs covers transcription still running after audio has stopped.
        if (audioJob?.isActive == true || transcriptionJob?.isActive == true) {
            verbose { "Stale jobs detected — forcing cleanup before restart. audioJob ${audioJob?.isActive} transcriptionJob ${transcriptionJob?.isActive}" }
            cleanup()
        }
        // Captured after that cleanup, so the new flow waits for it too; each cleanup chains onto
        // the one already in flight.
        val priorSpeechCleanup = speechCleanupJob

        // These fields are set eagerly at call time, not when the flow is collected, so the
        // session counts as active before collection begins; activeOwner is only installed inside
        // the channelFlow.
        activeGeneration.value = generation
        activeOwnerSessionId.value = sessionId
        _segments.clear()
        sttAttached.value = attachStt
        // Warm recording is exactly the case where the transcription connection is not attached at
        // start.
        warmRecordingActive.value = !attachStt
        audioRecordingStarted.value = false
        audioFailureEmitted.value = false
        consecutiveEmptyReattaches.value = 0
        warmStopDetach.value = false

        verbose { "Starting transcription session: $sessionId (sttAttached=$attachStt)" }
        return channelFlow {
            // Wait for the previous speech cleanup before starting its replacement
            priorSpeechCleanup?.join()
            // If another start ran while this flow waited for the earlier cleanup, this collection
            // no longer owns the session and exits without emitting.
            if (!owns(sessionId, generation)) return@channelFlow

            val owner = SessionOwner(sessionId, generation, this)
            flowOwner = owner
            activeOwner.value = owner
            eventChannel = this

            // A cancel that arrived before any job was running is consumed here; it is cleared
            // either way, and it only ends this flow when it names this session id.
            pendingCancelSessionId.value?.let { pending ->
                pendingCancelSessionId.value = null
                if (pending == sessionId) {
                    send(owner, GenerateTranscriptionEvent.RecordingCancelled(sessionId))
                    return@channelFlow
                }
            }

            // Load whatever is not cached yet (e.g. signed in after the caches were first filled)
            if (cachedUserConfig == null) refreshUserConfig()
            if (cachedLocalConfig == null) refreshLocalConfig()
            // Fetch required configs from the caches
            val userConfig = cachedUserConfig
            val localConfig = cachedLocalConfig
            // The microphone cache is also cleared by local config refreshes and microphone
            // events, so it is reloaded lazily here rather than trusted.
            if (cachedMicrophone == null) refreshSelectedMicrophone()
            val microphone = cachedMicrophone

            // The missing field is reported in order userConfig, localConfig, microphone; only the
            // first missing one is named.
            if (userConfig == null || localConfig == null || microphone == null) {
                val missingField =
                    when {
                        userConfig == null -> "userConfig"
                        localConfig == null -> "localConfig"
                        else -> "microphone"
                    }
                verbose { "Cannot start transcription — $missingField is null/missing" }
                send(
                    owner,
                    GenerateTranscriptionEvent.Failed(
                        sessionId = sessionId,
                        error = AppError(
                            message = "Required configuration missing: $missingField",
                            code = "CONFIG_MISSING",
                        ),
                    ),
                )
                return@channelFlow
            }

            verbose { "All required services verified, starting recording session" }

            // Store config so attachTranscription() can resume later
            activeUserConfig = userConfig
            activeLocalConfig = localConfig

            val audioFormat = AudioFormat.opusStreamingFormat(userConfig)
            activeAudioFormat = audioFormat
            startRecording(
                owner = owner,
                userConfig = userConfig,
                microphoneId = microphone.id,
                capturePolicy = capturePolicy,
            )

            // Warm recording starts without Soniox; attachTranscription() reuses the stored
            // config snapshot to connect later.
            if (attachStt) {
                startTranscription(owner, userConfig, localConfig, audioFormat, finalizationMode)
            }

            // Keeps the channelFlow open until the jobs finish; start waits for both jobs, warm
            // recording only for the audio job, since transcription jobs come and go there.
            awaitJobs()
        }.onCompletion {
            val owner = flowOwner
            // When the flow ends before an owner was installed (stale start), cleanup by id and
            // generation still runs, but is ignored if a newer session owns.
            if (owner != null) cleanup(owner) else cleanup(sessionId, generation)
        }
    }

    // --- Cleanup ---

    internal fun cleanup(owner: SessionOwner) {
        if (!owns(owner)) {
            verbose { "cleanup ignored for stale owner=${owner.sessionId} generation=${owner.generation}" }
            return
        }
        cleanup(owner.sessionId, owner.generation)
    }

    /**
     * Cancels the session jobs and resets the session state. Ignored when the given owner is stale.
     */
    @Synchronized
    fun cleanup(
        ownerSessionId: String? = null,
        ownerGeneration: Long? = null,
    ) {
        // With both arguments null the cleanup is unconditional; this is the force path used on
        // restart and on cancel without an owner.
        if (ownerSessionId != null && ownerGeneration != null && !owns(ownerSessionId, ownerGeneration)) {
            verbose { "cleanup ignored for stale owner=$ownerSessionId generation=$ownerGeneration" }
            return
        }
        recordingSession.cleanup()
        val priorSpeechCleanup = speechCleanupJob
        // Repository cleanups are chained so one never overlaps the previous one, and startSession
        // joins this job before a new session starts.
        speechCleanupJob = internalScope.launch {
            priorSpeechCleanup?.join()
            speechToTextRepository.cleanup()
        }
        eventChannel = null
        // Jobs are cancelled after the state checks above, so their onCompletion handlers see the
        // owner still installed until the reset lines below run.
        audioJob?.cancel()
        transcriptionJob?.cancel()
        audioJob = null
        transcriptionJob = null
        sttAttached.value = false
        warmRecordingActive.value = false
        discardOnDetach.value = false
        warmStopDetach.value = false
        audioRecordingStarted.value = false
        consecutiveEmptyReattaches.value = 0
        activeUserConfig = null
        activeLocalConfig = null
        activeAudioFormat = null
        // Clearing the owner and session id last makes every pending owns() check from the
        // cancelled jobs fail, silencing their late events.
        activeOwner.value = null
        activeOwnerSessionId.value = null
    }

    private companion object {
        /**
         * Number of consecutive empty self-completions tolerated before transcription is detached;
         * the fourth triggers it.
         */
        const val MAX_CONSECUTIVE_EMPTY_REATTACHES = 3
        const val REATTACH_BACKOFF_MS = 250L
        /**
         * Upper bound a non-discard detach waits for the transcription job to finalize before
         * cancelling it.
         */
        const val DETACH_FINALIZE_TIMEOUT_MS = 2000L
    }
}
