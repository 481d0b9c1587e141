/*
 * Lays out the phone main screen: a Scaffold with a five-tab bottom bar, the main navigation graph
 * as its body, a dialog host, and a fullscreen overlay drawn above everything. The selected tab
 * comes from the nav controller's current back stack entry, so the bar follows every navigation.
 * Tab taps go through navigateToMobileTab. The bar, the nav host and the overlay all share the
 * same nav controller.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.toMainNavigationDestination
import com.almefen.flow.ui.foundation.components.dialog.DialogHost
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState
import com.almefen.flow.ui.foundation.components.navigation.UiBottomNavigation
import com.almefen.flow.ui.foundation.components.navigation.UiNavigationItemModel
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.dictionary
import com.almefen.flow.ui.foundation.resources.home
import com.almefen.flow.ui.foundation.resources.nav_dictionary
import com.almefen.flow.ui.foundation.resources.nav_home
import com.almefen.flow.ui.foundation.resources.nav_notes
import com.almefen.flow.ui.foundation.resources.nav_settings
import com.almefen.flow.ui.foundation.resources.nav_style
import com.almefen.flow.ui.foundation.resources.notes
import com.almefen.flow.ui.foundation.resources.settings
import com.almefen.flow.ui.foundation.resources.star

@Composable
internal fun MobileMainContent(
    mainNavController: NavHostController,
    settingsViewModel: SettingsViewModel,
    aiProcessingViewModel: AiProcessingViewModel,
    dialogHostState: DialogHostState,
) {
    // Observing the back stack entry as state recomposes this function on every navigation. Before
    // any entry exists, a null destination is passed on to toMainNavigationDestination.
    val currentDestination = mainNavController.currentBackStackEntryAsState().value?.destination.toMainNavigationDestination()

    // The list is rebuilt on each recomposition. Each tab uses one drawable for both selected and
    // unselected icons. The Notes and Settings tabs target values built by quick() and defaults()
    // rather than fixed objects.
    val mobileBottomNavItems = listOf<UiNavigationItemModel<Destination>>(
        UiNavigationItemModel(
            label = Res.string.nav_home,
            unselectedIcon = Res.drawable.home,
            selectedIcon = Res.drawable.home,
            destination = Destination.Main.Home,
        ),
        UiNavigationItemModel(
            label = Res.string.nav_notes,
            unselectedIcon = Res.drawable.notes,
            selectedIcon = Res.drawable.notes,
            destination = Destination.Main.Notes.quick(),
        ),
        UiNavigationItemModel(
            label = Res.string.nav_style,
            unselectedIcon = Res.drawable.star,
            selectedIcon = Res.drawable.star,
            destination = Destination.Main.Style,
        ),
        UiNavigationItemModel(
            label = Res.string.nav_dictionary,
            unselectedIcon = Res.drawable.dictionary,
            selectedIcon = Res.drawable.dictionary,
            destination = Destination.Main.Dictionary,
        ),
        UiNavigationItemModel(
            label = Res.string.nav_settings,
            unselectedIcon = Res.drawable.settings,
            selectedIcon = Res.drawable.settings,
            destination = Destination.Main.Settings.defaults(),
        ),
    )

    // The outer Box lets the overlay at the end be drawn after the Scaffold, so it sits above both
    // the bottom bar and the content.
    Box(modifier = Modifier.fillMaxSize()) {
        // The navigate lambda is remembered per controller, so the bottom bar keeps receiving the
        // same callback instance across recompositions.
        Scaffold(
            bottomBar = {
                val navigate = remember(mainNavController) {
                    { destination: Destination -> navigateToMobileTab(mainNavController, destination) }
                }
                UiBottomNavigation(
                    selectedItem = currentDestination,
                    onItemSelected = navigate,
                    items = mobileBottomNavItems,
                )
            }
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            ) {
                MobileMainNavHost(
                    navController = mainNavController,
                    settingsViewModel = settingsViewModel,
                    aiProcessingViewModel = aiProcessingViewModel,
                )
            }
            // DialogHost is placed outside the padded Box, so innerPadding does not inset it.
            DialogHost(dialogHostState = dialogHostState)
        }
        MobileFullscreenOverlay(navController = mainNavController)
    }
}

// Selecting Home returns to the existing Home entry when it is on the back stack.
private fun navigateToMobileTab(navController: NavHostController, destination: Destination) {
    // popBackStack returns true only if a Home entry exists and the entries above it were popped.
    // With inclusive = false, Home itself stays on the stack.
    if (
        destination == Destination.Main.Home &&
        navController.popBackStack(Destination.Main.Home::class, inclusive = false)
    ) {
        return
    }

    // Example: from Home, open Notes, then tap Style. Notes is popped up to Home with its state
    // saved, and Style is pushed. Tapping Notes again restores its saved state. launchSingleTop
    // stops a re-tapped current tab from stacking a duplicate.
    navController.navigate(destination) {
        popUpTo(Destination.Main.Home) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}
