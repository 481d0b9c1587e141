/*
 * Builds the app's main shell. MainScreen gets three view models from Koin and collects their
 * state. A single effect starts a closure built from those view models, then collects one-off
 * effects that act on a shared nav controller. That controller is exposed through
 * LocalMainNavController, and the layout branches between mobile and desktop content.
 * MobileFullscreenOverlay watches the same kind of controller's back stack and animates in a
 * fullscreen screen when the top entry maps to an overlay destination.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.almefen.flow.core.presentation.features.main.MainViewModel
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.toFullscreenOverlayDestination
import com.almefen.flow.ui.features.permission.PermissionRecoveryScreen
import com.almefen.flow.ui.features.releasenotes.ReleaseNotesScreen
import com.almefen.flow.ui.features.warm.WarmSessionScreen
import com.almefen.flow.ui.foundation.components.LoadingView
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState
import com.almefen.flow.ui.foundation.platform.isMobileDevice
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.nav_help
import com.almefen.flow.ui.foundation.theme.AppTheme
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * There is no usable default, so reading this outside MainScreen's CompositionLocalProvider throws
 * with this message during composition.
 */
val LocalMainNavController = compositionLocalOf<NavHostController> { error("No LocalMainNavController provided") }

@Composable
fun MainScreen(
    mainViewModel: MainViewModel = koinViewModel(),
    settingsViewModel: SettingsViewModel = koinViewModel(),
    aiProcessingViewModel: AiProcessingViewModel = koinViewModel()
) {
    val mainNavController = rememberNavController()
    val mainState by mainViewModel.state.collectAsStateWithLifecycle()
    val aiProcessingState by aiProcessingViewModel.state.collectAsStateWithLifecycle()
    val dialogHostState = remember { DialogHostState() }

    // Because the key is Unit, this runs once while MainScreen stays in composition. The closure
    // is launched in a child coroutine before collect, because collect suspends until the effect
    // flow ends and anything placed after it would not start. Both are cancelled when MainScreen
    // leaves composition.
    LaunchedEffect(Unit) {
        launch(
            block = MainScreenMainScreenInitializeClosure(
                mainViewModel,
                settingsViewModel,
                aiProcessingViewModel
            )
        )

        mainViewModel.effect.collect(
            MainScreenMainScreenEffectClosure(mainNavController)
        )
    }

    // The provider wraps both branches, so descendants of either layout can read the controller
    // without it being passed down.
    CompositionLocalProvider(LocalMainNavController provides mainNavController) {
        if (isMobileDevice()) {
            // Unlike the desktop branch, this one receives no state fields, only the view models
            // and the shared dialog host.
            MobileMainContent(
                mainNavController = mainNavController,
                settingsViewModel = settingsViewModel,
                aiProcessingViewModel = aiProcessingViewModel,
                dialogHostState = dialogHostState,
            )
        } else {
            DesktopMainContent(
                mainNavController = mainNavController,
                currentPlanName = mainState.currentPlanName,
                desktopWindowChrome = mainState.desktopWindowChrome,
                aiProcessingState = aiProcessingState,
                aiProcessingViewModel = aiProcessingViewModel,
                settingsViewModel = settingsViewModel,
                dialogHostState = dialogHostState,
            )
        }
    }

    // This is emitted alongside the main content rather than replacing it, whenever the collected
    // state reports syncing.
    if (mainState.isSyncing) {
        LoadingView()
    }
}

@Composable
fun MobileFullscreenOverlay(navController: NavHostController) {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // This is null when the current top entry does not map to a fullscreen overlay, and that null
    // is what hides the AnimatedVisibility below.
    val overlayDestination = navBackStackEntry.toFullscreenOverlayDestination()

    // The slide offset is a quarter of the content height. For example, 800px-tall content enters
    // from 200px below its final position and leaves the same way.
    AnimatedVisibility(
        visible = overlayDestination != null,
        enter = fadeIn() + slideInVertically { it / 4 },
        exit = fadeOut() + slideOutVertically { it / 4 }
    ) {
        when (overlayDestination) {
            is Destination.Main.PermissionRecovery -> PermissionRecoveryScreen()
            is Destination.Main.Help -> EmptyView(stringResource(Res.string.nav_help))
            is Destination.Main.WarmSession -> {
                // The back stack entry id serves as the request key, so each new navigation to
                // WarmSession passes a different key.
                WarmSessionScreen(
                    startRequestKey = navBackStackEntry?.id,
                    onDismiss = {
                        // Only pop when this overlay's entry is still on top
                        if (navController.currentBackStackEntry?.id == navBackStackEntry?.id) {
                            navController.popBackStack()
                        }
                    }
                )
            }
            is Destination.Main.ReleaseNotes -> {
                // The dismiss lambda is remembered per navController, so its identity stays stable
                // across recompositions. Unlike WarmSession's handler, it pops without checking
                // which entry is on top.
                ReleaseNotesScreen(
                    autoShow = overlayDestination.autoShow,
                    onDismiss = remember(navController) {
                        { navController.popBackStack() }
                    }
                )
            }
            else -> Unit
        }
    }
}

@Composable
fun EmptyView(title: String) {
    // The surface fills the available space with the theme background, so this placeholder (used
    // for Help) covers whatever is beneath it and centers the title.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colorScheme.background
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            Text(title)
        }
    }
}
