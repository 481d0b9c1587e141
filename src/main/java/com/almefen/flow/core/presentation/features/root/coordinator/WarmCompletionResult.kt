package com.almefen.flow.core.presentation.features.root.coordinator

/**
 * Result of warm transcription completion handling.
 */
sealed interface WarmCompletionResult {
    /**
     * Completion completed inline, with the delivered text if any.
     */
    data class Completed(val pastedText: String?) : WarmCompletionResult

    /**
     * Processing continues in background - coordinator should wait for async completion.
     * Fallback text is used if warm processing times out.
     */
    data class Processing(val fallbackText: String) : WarmCompletionResult
}
