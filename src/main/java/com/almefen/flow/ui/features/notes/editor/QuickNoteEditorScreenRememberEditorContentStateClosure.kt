/*
 * Writes each collected EditorContentState into the shared MutableState, replacing the previous
 * value; that write is what reruns the editor screen's content-change effect.
 */
package com.almefen.flow.ui.features.notes.editor

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Data Tracking: Stores each collected editor content state.
 */
internal class QuickNoteEditorScreenRememberEditorContentStateClosure(
  private val contentState: MutableState<EditorContentState>,
) : FlowCollector<EditorContentState> {
  override suspend fun emit(value: EditorContentState) {
    contentState.value = value
  }
}
