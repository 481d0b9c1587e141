package com.almefen.flow.core.presentation.features.transcription

/** One-off messages of the history. */
sealed interface TranscriptionEffect {
    /**
     * The entry's text is now on the clipboard.
     */
    data object Copied : TranscriptionEffect

    /** The entry has no recording on this machine. */
    data object NoAudio : TranscriptionEffect
}
