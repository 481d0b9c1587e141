/*
 * Contract for receiving each new runtime state and text to insert.
 */
package com.almefen.flow.core.presentation.coordinator

interface KeyboardRuntimeObserver {
    fun onStateChanged(state: KeyboardRuntimeState)

    fun insertText(text: String)
}
