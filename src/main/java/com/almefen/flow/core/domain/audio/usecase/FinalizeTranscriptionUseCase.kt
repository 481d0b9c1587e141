/*
 * Saves a finished session to the history and then uploads its audio, reporting the outcome as one
 * FinalizeTranscriptionEvent. Each save and upload outcome is recorded as a completed or failed
 * step, and each error is added, on the summary builder the caller passes in, so the caller can
 * read them from the builder once the flow ends.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.AudioProcessingConfig
import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.enums.ProcessingStep
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Last step of a session: stores it in the history, then uploads its audio and marks it uploaded.
 * A failed upload keeps the session with its local audio.
 */
class FinalizeTranscriptionUseCase(
    private val uploadAudioFileUseCase: UploadAudioFileUseCase,
    private val saveTranscriptionUseCase: SaveTranscriptionUseCase,
) : Loggeable {
    /**
     * Nothing runs until the flow is collected, and each collection saves and uploads again.
     */
    operator fun invoke(
        audioMetadata: AudioMetadata,
        summaryBuilder: ProcessingSummary.Builder,
        config: AudioProcessingConfig,
    ): Flow<FinalizeTranscriptionEvent> = flow {
        val summary = summaryBuilder.build()
        val text = summary.finalText
        info { "Finalizing session=${summary.sessionId}, enhanced=${config.enableEnhancement}, audio=${audioMetadata.fileName}" }
        // Null or blank final text ends the flow with Empty, saving nothing and adding no steps to
        // the builder.
        if (text.isNullOrBlank()) {
            emit(FinalizeTranscriptionEvent.Empty(summary.sessionId))
            return@flow
        }
        when (val saved = saveTranscriptionUseCase(summary, audioMetadata)) {
            is Result.Failure -> {
                // A failed save skips the upload entirely and ends with Failed.
                summaryBuilder.addError(saved.error).addFailedStep(ProcessingStep.SAVE)
                emit(FinalizeTranscriptionEvent.Failed(summary.sessionId, saved.error))
                return@flow
            }
            is Result.Success -> {
                summaryBuilder.addCompletedStep(ProcessingStep.SAVE)
                val session = saved.data
                // Null means privacy mode kept nothing, so no audio is uploaded, yet SAVE is
                // marked completed and the flow still ends with Completed.
                if (session != null) {
                    when (val upload = uploadAudioFileUseCase(audioMetadata)) {
                        is Result.Success -> {
                            summaryBuilder.addCompletedStep(ProcessingStep.UPLOAD)
                            // The result of this second save is not checked, so UPLOAD stays
                            // marked completed whatever it returns.
                            saveTranscriptionUseCase(session.copy(isAudioUploaded = true))
                        }
                        is Result.Failure -> {
                            warn { "Audio upload failed, keeping local audio: ${upload.error.message}" }
                            summaryBuilder.addError(upload.error).addFailedStep(ProcessingStep.UPLOAD)
                        }
                    }
                }
            }
        }
        // Reached after any successful save, whether the upload succeeded, failed or was skipped.
        emit(FinalizeTranscriptionEvent.Completed(summary.sessionId, text))
    }
}
