package com.almefen.flow.core.presentation.platform.input

/** Where finished transcription text goes. */
interface TranscriptionTextOutput {
    /**
     * The outcome comes back as a value; a failed paste is not thrown.
     */
    suspend fun output(text: String): PasteResult
}
