/*
 * Shortcuts screen data: the loaded list, a loading flag, the id being edited and its draft
 * trigger and value.
 */
package com.almefen.flow.core.presentation.features.shortcuts

import com.almefen.flow.core.domain.config.entity.Shortcut

/**
 * Every field has a default, so ShortcutsState() yields an empty state.
 */
data class ShortcutsState(
    val shortcuts: List<Shortcut> = emptyList(),
    val isLoading: Boolean = false,
    val editingShortcutId: String? = null,
    val draftTrigger: String = "",
    val draftValue: String = ""
)
