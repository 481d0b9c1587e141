/*
 * Builds the mobile navigation graph: one NavHost that starts at the home route, fills its space
 * on the theme background and maps each main destination type to its screen content.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.foundation.theme.AppTheme

@Composable
fun MobileMainNavHost(
    navController: NavHostController,
    settingsViewModel: SettingsViewModel,
    aiProcessingViewModel: AiProcessingViewModel,
    modifier: Modifier = Modifier,
) {
    // Home is not declared in this block, so mainContentDestinations must register it for the
    // start destination to resolve.
    NavHost(
        navController = navController,
        startDestination = Destination.Main.Home,
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background),
    ) {
        mainContentDestinations(
            settingsViewModel = settingsViewModel,
            aiProcessingViewModel = aiProcessingViewModel,
        )
        // Routes are matched by destination type, and these four screens read no route arguments
        // and receive neither view model.
        composable<Destination.Main.Help> {
            HelpContent()
        }
        composable<Destination.Main.PermissionRecovery>{ PermissionsCriticalContent()}
        composable<Destination.Main.WarmSession>{ WarmSessionContent()}
        composable<Destination.Main.ReleaseNotes>{ ReleaseNotesContent()}
    }
}
