/*
 * Collects the quick note editor's one-time effects and answers every one the same way: it sends
 * Reset to the view model, then pops the main back stack. The when names NavigateBack, Saved and
 * Deleted without acting on any of them, so leaving after a save or a delete follows exactly the
 * same path as going back.
 */
package com.almefen.flow.ui.features.notes.editor

import androidx.navigation.NavHostController
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorEffect
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorEvent
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observer: Handles one-time editor effects by resetting the editor and leaving the screen.
 */
internal class QuickNoteEditorScreenQuickNoteEditorScreenEffectClosure(
  private val viewModel: QuickNoteEditorViewModel,
  private val mainNavController: NavHostController,
) : FlowCollector<QuickNoteEditorEffect> {
    override suspend fun emit(value: QuickNoteEditorEffect) {
        when (value) {
            QuickNoteEditorEffect.NavigateBack,
            QuickNoteEditorEffect.Saved,
            QuickNoteEditorEffect.Deleted,
            -> Unit
        }
        viewModel.onEvent(QuickNoteEditorEvent.Reset)
        mainNavController.popBackStack()
    }
}
