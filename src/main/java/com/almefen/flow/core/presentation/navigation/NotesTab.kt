package com.almefen.flow.core.presentation.navigation

/**
 * The tabs of the notes screen; Destination.Main.Notes carries one by name.
 */
enum class NotesTab {
    /**
     * Destination.Main.Notes stores the tab by name, so renaming one changes what it names.
     */
    QUICK,
    MEETING,
}
