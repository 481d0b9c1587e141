package com.almefen.flow.core.presentation.platform.input

import com.almefen.flow.core.domain.values.AppError

sealed interface PasteResult {
    /** The text was put on the clipboard and the paste keystroke sent. */
    data object Inserted : PasteResult

    /** Nothing to paste. */
    data object Empty : PasteResult

    /**
     * Carries the error that has already been passed to the error reporter.
     */
    data class Failed(val error: AppError) : PasteResult
}
