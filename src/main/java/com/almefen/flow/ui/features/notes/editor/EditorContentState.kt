package com.almefen.flow.ui.features.notes.editor

/**
 * Plain-text and markdown content of the editor.
 */
internal data class EditorContentState(
  val plainText: String,
  val markdown: String,
)
