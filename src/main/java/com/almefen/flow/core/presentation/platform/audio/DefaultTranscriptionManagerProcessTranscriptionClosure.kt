/*
 * Runs a transcription's post-processing inside a coroutine scope and chooses one of two paths
 * from the config's enhancement flag. When enhancement is on, the use case's events are logged and
 * re-emitted on the manager's enhancement stream, then collected through a filtering wrapper into
 * a completion collector. When it is off, the manager logs the bypass and finalizes directly.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.AudioProcessingConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

internal class DefaultTranscriptionManagerProcessTranscriptionClosure(
    private val config: AudioProcessingConfig,
    private val manager: DefaultTranscriptionManager,
    private val audioMetadata: AudioMetadata,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (config.enableEnhancement) {
            // onEach is lazy, so logging and re-emission happen only when the collect call below
            // runs.
            val events = manager.enhanceTranscriptionUseCase(manager.summaryBuilder).onEach {
                manager.logEnhancementEvent(it)
                manager._enhanceTranscriptionEvents.emit(it)
            }
            DefaultTranscriptionManagerProcessTranscriptionInvokeSuspendInlinedFilterIsInstanceClosure(events)
                .collect(DefaultTranscriptionManagerProcessTranscriptionCompletedClosure(manager, audioMetadata, config))
            // Returning here keeps the bypass path from also finalizing.
            return
        }

        manager.info {
            "LLM bypassed: enhancement is disabled for session=${manager.summaryBuilder.sessionId}"
        }
        manager.finalizeTranscription(
            audioMetadata = audioMetadata,
            config = config
        )
    }
}
