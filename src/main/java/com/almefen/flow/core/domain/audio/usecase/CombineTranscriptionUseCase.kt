package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.Transcription
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.audio.entities.TranscriptionUsage
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.Result

/**
 * Joins the final frames of an utterance into one [Transcription]. Provisional frames are
 * dropped: their text comes again in later final frames.
 */
class CombineTranscriptionUseCase {
    operator fun invoke(frames: List<TranscriptionFrame>): Result<Transcription> {
        // Provisional frames are ignored entirely, even when no final frame has arrived yet.
        val finals = frames.filter { it.isFinal }
        // Frames carry their own leading spaces, as the service sends them.
        val transcript = finals.joinToString("") { it.transcript }.trim()
        // Text that is only whitespace fails here, so later steps never get an empty transcript.
        if (transcript.isEmpty()) return Result.Failure(ProcessingError.EmptyTranscription)
        val translation = finals.mapNotNull { it.translation?.text }.joinToString("").trim().ifEmpty { null }
        val words = finals.flatMap { it.words }
        // Spans from the first word's start to the last word's end, e.g. 500 ms to 3200 ms gives
        // 2.7 s.
        val duration = if (words.isEmpty()) 0.0 else (words.last().endMs - words.first().startMs) / 1000.0
        // Words without a confidence are skipped rather than counted as zero. The result is null
        // when no word has one.
        val confidences = words.mapNotNull { it.confidence }
        return Result.Success(
            Transcription(
                transcript = transcript,
                translation = translation,
                language = finals.firstNotNullOfOrNull { it.language },
                confidence = if (confidences.isEmpty()) null else confidences.average(),
                words = words,
                duration = duration,
                usage = TranscriptionUsage(tokensCount = transcript.split(Regex("\\s+")).count { it.isNotBlank() }),
            ),
        )
    }
}
