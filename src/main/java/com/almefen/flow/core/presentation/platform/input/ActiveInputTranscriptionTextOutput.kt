package com.almefen.flow.core.presentation.platform.input

import org.koin.core.annotation.Single

/** Sends transcription text into the focused field of the app in front. */
@Single(binds = [TranscriptionTextOutput::class])
class ActiveInputTranscriptionTextOutput(
    private val activeInputHandler: ActiveInputHandler,
) : TranscriptionTextOutput {
    /**
     * The result is the handler's own: Empty for empty text, and Failed instead of a thrown error.
     */
    override suspend fun output(text: String): PasteResult = activeInputHandler.pasteText(text)
}
