/*
 * Produces the event stream for one transcription session. It waits for the prior speech cleanup,
 * then gives up if its generation no longer owns the session. Otherwise it registers a
 * SessionOwner around the producer channel in both flowOwner and the manager, and emits Started.
 * It then aborts on a pending cancel, fails on a missing microphone or configs, or starts
 * recording, plus transcription when requested. Every path after a failure or a started recording
 * ends suspended in awaitJobs, while a stale generation or a pending cancel returns without it.
 */
package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.events.GenerateTranscriptionEvent
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager.FinalizationMode
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager.SessionOwner
import com.almefen.flow.core.domain.audio.service.AudioCapturePolicy
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.UnknownError
import com.almefen.flow.core.domain.values.getOrNull
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

/** Producer block of the transcription flow for session `sessionId`. */
internal class StreamTranscriptionManagerStartSessionProducerClosure(
    private val priorSpeechCleanup: Job?,
    private val manager: StreamTranscriptionManager,
    private val sessionId: String,
    private val generation: Long,
    private val flowOwner: AtomicReference<SessionOwner?>,
    private val capturePolicy: AudioCapturePolicy,
    private val attachStt: Boolean,
    private val finalizationMode: FinalizationMode,
    private val awaitJobs: suspend () -> Unit,
) {
    suspend operator fun invoke(scope: ProducerScope<GenerateTranscriptionEvent>) {
        // Let a prior session's speech-path cleanup finish before taking ownership.
        priorSpeechCleanup?.join()
        // A newer generation has taken over; abandon this start.
        if (!manager.owns(sessionId, generation)) {
            manager.verbose {
                "Starting transcription session abandoned — stale generation=$generation session=$sessionId"
            }
            // Returning here skips Started and awaitJobs, so the collector sees an empty stream
            // for this start.
            return
        }
        // Register the capturing owner so stop/cancel can reach it.
        val owner = SessionOwner(sessionId, generation, scope.channel)
        // The completion closure reads flowOwner, so setting it here lets a later completion clean
        // up this owner.
        flowOwner.set(owner)
        manager.activeOwner.value = owner
        // From here on the manager's eventChannel is this flow's producer channel.
        manager.eventChannel = owner.channel
        scope.send(GenerateTranscriptionEvent.Started(sessionId))

        // The pending cancel is consumed once and cleared, so it cannot abort a later start; the
        // collector sees Started followed by RecordingCancelled.
        if (manager.pendingCancelSessionId.value == sessionId) {
            manager.pendingCancelSessionId.value = null
            manager.verbose { "Pending cancel for this session — aborting transcription start" }
            scope.send(GenerateTranscriptionEvent.RecordingCancelled(sessionId))
            return
        }

        // Load whatever is not cached yet.
        if (manager.cachedUserConfig == null) manager.refreshUserConfig()
        if (manager.cachedLocalConfig == null) manager.refreshLocalConfig()
        if (manager.cachedMicrophone == null) manager.refreshSelectedMicrophone()
        val userConfig = manager.cachedUserConfig
        val localConfig = manager.cachedLocalConfig
        val microphone = manager.cachedMicrophone

        // The microphone is checked first, so a missing microphone reports MicrophoneNotFound even
        // when the configs also failed to load.
        if (microphone == null) {
            manager.warn { "Failed to start transcription: microphone not found" }
            scope.send(GenerateTranscriptionEvent.Failed(sessionId, AudioError.MicrophoneNotFound))
            manager.cleanup(owner)
        } else if (userConfig == null || localConfig == null || microphone.audioFormat == null) {
            manager.verbose { "Failed to load configs" }
            scope.send(GenerateTranscriptionEvent.Failed(sessionId, UnknownError("Failed to load configs")))
            manager.cleanup(owner)
        } else {
            // A failed term lookup does not fail the start; it yields an empty list instead.
            val currentTerms = manager.getEnabledDictionaryTermsUseCase()
                .getOrNull() ?: emptyList()
            val enrichedLocalConfig = localConfig.copy(dictionaryTerms = currentTerms)
            manager.activeUserConfig = userConfig
            manager.activeLocalConfig = enrichedLocalConfig
            manager.activeAudioFormat = microphone.audioFormat
            // Recording always starts on this branch; transcription is layered on only when
            // attachStt is true.
            manager.startRecording(owner, userConfig, microphone.id, capturePolicy)
            if (attachStt) {
                manager.startTranscription(owner, userConfig, enrichedLocalConfig, microphone.audioFormat, finalizationMode)
            }
        }

        // Suspending here keeps the producer and its channel open until the awaited jobs finish,
        // even after a failure and cleanup.
        awaitJobs()
    }
}
