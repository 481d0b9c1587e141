/*
 * Signals for the shortcuts screen: a completed save, or a toast with message text.
 */
package com.almefen.flow.core.presentation.features.shortcuts

sealed interface ShortcutsEffect {
    data object Saved : ShortcutsEffect
    data class ShowToast(val message: String) : ShortcutsEffect
}
