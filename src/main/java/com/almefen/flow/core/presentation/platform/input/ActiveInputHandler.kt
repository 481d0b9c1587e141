package com.almefen.flow.core.presentation.platform.input

/** Puts text into whatever field has the focus in the app in front. */
interface ActiveInputHandler {
    /** Puts [text] on the clipboard and sends the platform's paste keystroke. */
    suspend fun pasteText(text: String): PasteResult

    /** Puts [text] on the clipboard only. */
    fun copyToClipboard(text: String)

    /** The name of the app in front, where the platform can tell it; null otherwise. */
    fun getFrontmostApp(): String?
}
