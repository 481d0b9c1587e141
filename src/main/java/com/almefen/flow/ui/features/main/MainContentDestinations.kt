/*
 * Registers the main area's screens in a navigation graph, mapping each typed Destination.Main
 * route to the composable that draws it. The caller passes in the two view models, and both
 * settings routes share them, so Settings and Plans and Billing work on the same instances. Every
 * route is a full destination except Subscription, which opens as a dialog over the current
 * screen.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.toRoute

import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.SettingsCategory
import com.almefen.flow.ui.features.setting.SettingsScreen

fun NavGraphBuilder.mainContentDestinations(
    settingsViewModel: SettingsViewModel,
    aiProcessingViewModel: AiProcessingViewModel,
) {
    composable<Destination.Main.Home> {
        HomeContent()
    }

    composable<Destination.Main.Dictionary> {
        DictionaryContent()
    }

    composable<Destination.Main.Shortcuts> {
        ShortcutsContent()
    }

    composable<Destination.Main.Notes> {
        NotesContent()
    }

    composable<Destination.Main.QuickNote> {
        QuickNoteContent()
    }

    composable<Destination.Main.MeetingRecorder> {
        MeetingRecorderContent()
    }

    composable<Destination.Main.Settings> { backStackEntry ->
        val route: Destination.Main.Settings = backStackEntry.toRoute()
        SettingsScreen(
            initialCategory = route.categoryType(),
            settingsViewModel = settingsViewModel,
            aiProcessingViewModel = aiProcessingViewModel,
        )
    }

    composable<Destination.Main.PlansAndBilling> {
        // Plans and Billing has no screen of its own and opens SettingsScreen at a fixed category.
        SettingsScreen(
            initialCategory = SettingsCategory.PlansAndBilling,
            settingsViewModel = settingsViewModel,
            aiProcessingViewModel = aiProcessingViewModel,
        )
    }

    composable<Destination.Main.Referral> {
        ReferralContent()
    }

    composable<Destination.Main.Style> {
        StyleContent()
    }

    composable<Destination.Main.MeetingNote> {
        MeetingNoteContent()
    }

    dialog<Destination.Main.Subscription>(
        dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        SubscriptionDialogContent()
    }
}
