package com.almefen.flow.core.domain.meeting.usecases

import org.koin.core.annotation.Factory

/**
 * An empty list gives an empty string. Whitespace inside an utterance is kept.
 */
@Factory
class CombineMeetingTranscriptionUseCase {
    /**
     * The utterances of one meeting, in order, one line each; blank ones are left out.
     */
    operator fun invoke(utterances: List<String>): String =
        utterances.map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
}
