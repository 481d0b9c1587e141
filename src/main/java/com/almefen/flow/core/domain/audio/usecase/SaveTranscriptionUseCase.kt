/*
 * Turns a processed summary and its audio metadata into a history session and stores it, unless
 * privacy mode is on. The first overload reads the user config, then the user id, and returns
 * either lookup's failure as it is. The built session then goes through the second overload, which
 * the finalize step also calls to mark the audio uploaded.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.AudioMetadata
import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.utils.currentTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.map

/**
 * Stores a processed session in the history. In privacy mode nothing is kept: the result is a
 * success without a session.
 */
class SaveTranscriptionUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val transcriptionRepository: TranscriptionSessionsRepository,
) {
    /**
     * Success holding null signals privacy mode; the finalize step treats it as saved with nothing
     * to upload.
     */
    suspend operator fun invoke(
        summary: ProcessingSummary,
        audioMetadata: AudioMetadata,
    ): Result<TranscriptionSession?> =
        getUserConfigUseCase().flatMap { userConfig ->
            if (userConfig.privacyMode) return@flatMap Result.Success(null)
            getUserIdUseCase().flatMap { userId ->
                val transcription = summary.transcription
                // Without a transcription the session gets empty original text, language en, no
                // duration or confidence, and zero words. words is the transcription's token
                // count, not a count of the final text, and createdAt is the save time.
                val session = TranscriptionSession(
                    id = summary.sessionId,
                    userId = userId,
                    originalText = transcription?.transcript.orEmpty(),
                    processedText = summary.finalText,
                    plainText = summary.enhancedTranscription?.plainText,
                    languageCode = transcription?.language ?: "en",
                    audioFileName = audioMetadata.fileName,
                    audioFileSize = audioMetadata.sizeBytes,
                    audioDuration = transcription?.duration,
                    confidence = transcription?.confidence,
                    words = transcription?.usage?.tokensCount ?: 0,
                    context = summary.enhancedTranscription?.context,
                    createdAt = currentTimeMillis(),
                )
                // Goes through the session overload, so a success carries the session built here.
                invoke(session)
            }
        }

    /** Stores [session] as it is, replacing an earlier copy. */
    suspend operator fun invoke(session: TranscriptionSession): Result<TranscriptionSession> =
        transcriptionRepository.saveSession(session).map { session }
}
