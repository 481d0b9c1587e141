/*
 * One-off outcomes for the detail screen after a save or a delete.
 */
package com.almefen.flow.core.presentation.features.meeting.detail

sealed interface MeetingNoteDetailEffect {
    data object Saved : MeetingNoteDetailEffect
    data object Deleted : MeetingNoteDetailEffect
}
