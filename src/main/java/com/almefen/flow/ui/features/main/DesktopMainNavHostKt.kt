/*
 * Builds the desktop main navigation graph, starting at Destination.Main.Home, with the main
 * content screens added by mainContentDestinations and the session and release notes routes shown
 * as dialogs. The settings and AI processing view models are passed only to those content
 * destinations, and the dialog routes close themselves by popping the shared navController.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.toRoute
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.permission.PermissionRecoveryScreen
import com.almefen.flow.ui.features.releasenotes.ReleaseNotesScreen
import com.almefen.flow.ui.features.warm.WarmSessionScreen

@Composable
fun DesktopMainNavHost(
    navController: NavHostController,
    settingsViewModel: SettingsViewModel,
    aiProcessingViewModel: AiProcessingViewModel,
    modifier: Modifier = Modifier,
) {
    NavHost(
        navController = navController,
        startDestination = Destination.Main.Home,
        modifier = modifier.fillMaxSize(),
    ) {
        // These routes are registered in the same graph, so they all share the navController and
        // back stack.
        mainContentDestinations(
            settingsViewModel = settingsViewModel,
            aiProcessingViewModel = aiProcessingViewModel,
        )

        dialog<Destination.Main.Help>(
            dialogProperties = DialogProperties(),
        ) {
        }

        composable<Destination.Main.PermissionRecovery> {
            PermissionRecoveryScreen()
        }

        // With usePlatformDefaultWidth set to false, the platform's default dialog width is not
        // applied, so the session screen sets its own size.
        dialog<Destination.Main.WarmSession>(
            dialogProperties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) { backStackEntry ->
            WarmSessionScreen(
                backStackEntry.id,
                onDismiss = {
                    // Only pop if this session dialog is still the top entry
                    if (navController.currentBackStackEntry?.id == backStackEntry.id) {
                        // Popping without this check would remove whatever entry sits on top, so a
                        // dismiss fired after another destination was pushed would close that
                        // destination instead of this dialog.
                        navController.popBackStack()
                    }
                }
            )
        }

        dialog<Destination.Main.ReleaseNotes>(
            dialogProperties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) {
            // toRoute rebuilds the typed route from this back stack entry's arguments, which gives
            // access to its autoShow flag.
            val route = it.toRoute<Destination.Main.ReleaseNotes>()
            // The card is capped at 400dp wide, kept 48dp from the top and bottom edges and
            // clipped to 24dp corners.
            Box(
                modifier = Modifier
                    .padding(vertical = 48.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .widthIn(max = 400.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Unlike the session dialog, this dismiss pops the top entry without checking
                // which entry it is.
                ReleaseNotesScreen(
                    autoShow = route.autoShow,
                    onDismiss = { navController.popBackStack() },
                )
            }
        }
    }
}
