package com.almefen.flow.ui.features.notes.list

import androidx.compose.runtime.Composable

/**
 * Object: Singleton objects for non-capturing composable lambdas.
 * Caches lambda instances so they are reused across calls.
 */
object ComposableSingletonsNotesScreen {
  /**
   * Holds no captured state, so the same instance is reused and the coming-soon slot is not
   * rebuilt on recomposition.
   */
  internal val meetingRecordingComingSoon: @Composable () -> Unit = {
    MeetingRecordingComingSoon()
  }
}
