package com.almefen.flow.core.presentation.features.transcription

import com.almefen.flow.core.domain.audio.entities.TranscriptionSession

sealed interface TranscriptionEvent {
    /** Loads the first page again, replacing the list. */
    data object Refresh : TranscriptionEvent

    /**
     * Loads the next page; ignored while loading, at the end, or after a failed page.
     */
    data object LoadMore : TranscriptionEvent

    /** Loads again the page whose loading failed. */
    data object Retry : TranscriptionEvent

    /**
     * Puts the entry's displayText on the clipboard.
     */
    data class Copy(val session: TranscriptionSession) : TranscriptionEvent

    data class Delete(val session: TranscriptionSession) : TranscriptionEvent

    /** Plays the entry's recording, or stops it when it is the one playing. */
    data class PlayAudio(val session: TranscriptionSession) : TranscriptionEvent
}
