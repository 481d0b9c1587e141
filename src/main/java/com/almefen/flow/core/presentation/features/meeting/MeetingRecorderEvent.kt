/*
 * User actions on the recorder screen: start, stop or cancel a recording.
 */
package com.almefen.flow.core.presentation.features.meeting

sealed interface MeetingRecorderEvent {
    data object StartRecording : MeetingRecorderEvent
    data object StopRecording : MeetingRecorderEvent
    data object Cancel : MeetingRecorderEvent
}
