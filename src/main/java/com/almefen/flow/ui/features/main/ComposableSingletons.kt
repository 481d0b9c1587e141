/*
 * Holds one fixed lambda per main navigation destination, each drawing a screen when the
 * navigation host hands it a back-stack entry. Most lambdas ignore that entry. The notes and
 * subscription lambdas decode it with toRoute into their typed Destination.Main route and pass its
 * values to the screen. Since the lambdas live in one object, each destination reuses the same
 * instance.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.dictionary.DictionaryScreen
import com.almefen.flow.ui.features.home.HomeScreen
import com.almefen.flow.ui.features.notes.editor.QuickNoteEditorScreen
import com.almefen.flow.ui.features.notes.list.NotesScreen
import com.almefen.flow.ui.features.notes.meeting.MeetingNoteDetailScreen
import com.almefen.flow.ui.features.notes.meeting.MeetingRecorderScreen
import com.almefen.flow.ui.features.shortcuts.ShortcutsScreen
import com.almefen.flow.ui.features.style.StyleScreen
import com.almefen.flow.ui.features.subscription.SubscriptionScreen

// Shared composable content for the main navigation destinations.
internal object ComposableSingletons {

  /**
   * The entry parameter goes unused here because HomeScreen takes no arguments.
   */
  internal val homeContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        HomeScreen()
      }

  internal val dictionaryContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        DictionaryScreen()
      }

  internal val shortcutsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        ShortcutsScreen()
      }

  /**
   * toRoute rebuilds the Notes route from the entry's arguments, and tabType() turns it into the
   * tab the screen opens on.
   */
  internal val notesContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val notes: Destination.Main.Notes = it.toRoute<Destination.Main.Notes>()
        NotesScreen(
            initialTab = notes.tabType(),
        )
      }

  internal val quickNoteEditorContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        QuickNoteEditorScreen()
      }

  internal val meetingRecorderContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        MeetingRecorderScreen()
      }

  /**
   * ReferralInfoDialog uses the same animated-scope lambda type as the full screens.
   */
  internal val referralInfoContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        ReferralInfoDialog()
      }

  internal val styleContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        StyleScreen()
      }

  internal val meetingNoteDetailContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        MeetingNoteDetailScreen()
      }

  /**
   * This lambda has no AnimatedContentScope receiver, so it only fits host APIs that pass the
   * entry alone. Both ids pass through as stored, while view, entry reason and source come from
   * the route's own conversion methods.
   */
  internal val subscriptionContent: @Composable (NavBackStackEntry) -> Unit =
      {
        val subscription: Destination.Main.Subscription = it.toRoute<Destination.Main.Subscription>()
        SubscriptionScreen(
            paymentSessionId = subscription.paymentSessionId,
            providerId = subscription.providerId,
            view = subscription.viewType(),
            entryReason = subscription.entryReasonType(),
            source = subscription.sourceType(),
        )
      }
}
