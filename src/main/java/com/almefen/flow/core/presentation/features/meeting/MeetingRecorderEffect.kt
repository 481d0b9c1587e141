/*
 * One-off results of a recording: the saved note's id, or leaving the screen.
 */
package com.almefen.flow.core.presentation.features.meeting

sealed interface MeetingRecorderEffect {
    data class MeetingNoteSaved(val meetingNoteId: String) : MeetingRecorderEffect
    data object NavigateBack : MeetingRecorderEffect
}
