package com.almefen.flow.ui.features.notes.list

import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.notes
import com.almefen.flow.ui.foundation.resources.teams
import org.jetbrains.compose.resources.DrawableResource

/**
 * The tabs of the notes screen, shown in declaration order.
 */
enum class NotesScreenTab(val icon: DrawableResource) {
    /**
     * Entry order sets each ordinal, so inserting an entry shifts the ordinal of every later tab.
     */
    QUICK_NOTES(Res.drawable.notes),
    MEETING_NOTES(Res.drawable.teams),
}
