/*
 * Collects enhancement events and folds each one into the view model's state. Started raises the
 * enhancing flag. Completed swaps the last dictation at the end of the original transcription for
 * the enhanced text. Failed reports the error and restores the original transcription.
 */
package com.almefen.flow.core.presentation.features.notes.editor

import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector for enhance transcription events.
 * Handles loading state and text updates for enhancement.
 */
internal class QuickNoteEditorViewModelObserveEnhanceTranscriptionEventsClosure(
    private val viewModel: QuickNoteEditorViewModel,
) : FlowCollector<EnhanceTranscriptionEvent> {

    override suspend fun emit(event: EnhanceTranscriptionEvent) {
        when (event) {
            is EnhanceTranscriptionEvent.Started -> {
                viewModel._state.update { it.copy(enhancingTranscription = true) }
            }

            is EnhanceTranscriptionEvent.Completed -> {
                // Example: with originalTranscription "Hello world", lastDictation "world" and
                // enhanced text "World.", the result is "Hello World.". If the original does not
                // end with lastDictation, removeSuffix keeps it whole and the enhanced text is
                // appended after it.
                viewModel._state.update {
                    it.copy(
                        transcription = it.originalTranscription.removeSuffix(viewModel.lastDictation) + event.response.enhancedText,
                        enhancingTranscription = false,
                    )
                }
            }

            is EnhanceTranscriptionEvent.Failed -> {
                viewModel.errorReporter.report(event.error)
                viewModel._state.update {
                    it.copy(
                        enhancingTranscription = false,
                        transcription = it.originalTranscription, // Revert on error
                    )
                }
            }
        }
    }
}
