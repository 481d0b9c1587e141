/*
 * Closed set of actions for the release notes screen: start it (optionally auto-shown), pick a
 * version by index, flip either section, or clear the error.
 */
package com.almefen.flow.core.presentation.features.releasenotes

sealed interface ReleaseNotesEvent {
    data class Initialize(
        val autoShow: Boolean = false
    ) : ReleaseNotesEvent

    data class SelectVersion(
        val index: Int
    ) : ReleaseNotesEvent

    data object ToggleFixes : ReleaseNotesEvent

    data object ToggleImprovements : ReleaseNotesEvent

    data object DismissError : ReleaseNotesEvent
}
