/*
 * Inputs for the shortcuts screen: loading the list, opening or cancelling an edit, changing the
 * draft fields, saving, and deleting.
 */
package com.almefen.flow.core.presentation.features.shortcuts

import com.almefen.flow.core.domain.config.entity.Shortcut

sealed interface ShortcutsEvent {
    data object LoadShortcuts : ShortcutsEvent
    data class StartEdit(val shortcut: Shortcut) : ShortcutsEvent
    data object CancelEdit : ShortcutsEvent
    /**
     * Each draft update carries the whole new text as a string.
     */
    data class UpdateDraftTrigger(val value: String) : ShortcutsEvent
    data class UpdateDraftValue(val value: String) : ShortcutsEvent
    data object SaveShortcut : ShortcutsEvent
    /**
     * Deletion names its target by id rather than by the whole Shortcut.
     */
    data class DeleteShortcut(val id: String) : ShortcutsEvent
}
