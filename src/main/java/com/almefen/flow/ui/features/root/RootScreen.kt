/*
 * Builds the app's root navigation host and the shared snackbar and dialog hosts, and decides how
 * deeplink destinations are opened. RootScreen keeps a nav controller, snackbar state and dialog
 * state across recompositions. It sends each one-off effect from the view model to a
 * RootEffectCollector and fires the Initialize event once. Screens under the NavHost read the nav
 * controller, the snackbar state and an error reporter through composition locals, and that error
 * reporter sends each error back to the view model. The deeplink helpers first pick an action for
 * a destination, then navigateToDeeplink carries out that action on any NavController.
 */
package com.almefen.flow.ui.features.root

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.almefen.flow.core.presentation.features.root.RootEvent
import com.almefen.flow.core.presentation.features.root.RootViewModel
import com.almefen.flow.ui.features.common.LocalUiErrorReporter
import com.almefen.flow.ui.foundation.components.dialog.DialogHost
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState
import com.almefen.flow.ui.foundation.components.snackbar.UiSnackbarHost
import com.almefen.flow.ui.foundation.theme.AppTheme
import com.almefen.flow.ui.features.login.LoginScreen
import com.almefen.flow.ui.features.main.MainScreen
import com.almefen.flow.ui.features.onboarding.OnboardingScreen
import com.almefen.flow.ui.features.referral.ReferralScreen
import com.almefen.flow.ui.features.splash.SplashScreen
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RootScreen(viewModel: RootViewModel = koinViewModel()) {
    // These hosts are created inside remember, so recomposition reuses the same instances and the
    // effect collector and the screens below keep acting on the same objects.
    val rootNavController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    val dialogHostState = remember { DialogHostState() }

    // With a Unit key this starts once while RootScreen stays composed and is cancelled when it
    // leaves. A new RootEffectCollector is built for every effect, and it is handed the same
    // snackbar and nav controller each time.
    LaunchedEffect(Unit) {
        viewModel.effect.collect {
            RootEffectCollector(
                snackbarHostState = snackbarHostState,
                rootNavController = rootNavController
            ).emit(it)
        }
    }

    Scaffold(
        snackbarHost = {
            UiSnackbarHost(hostState = snackbarHostState)
        }
    ) {
        // Initialize is sent once per entry into composition, not on every recomposition of the
        // Scaffold content.
        LaunchedEffect(Unit) {
            viewModel.onEvent(RootEvent.Initialize)
        }
        // These locals apply only inside this block. DialogHost below sits outside it, so it
        // cannot read them.
        CompositionLocalProvider(
            LocalRootNavController provides rootNavController,
            LocalSnackbarHostState provides snackbarHostState,
            LocalUiErrorReporter provides { error ->
                viewModel.onEvent(com.almefen.flow.core.presentation.features.root.RootEvent.ReportUiError(error))
            }
        ) {
            // Each composable entry is matched by destination type, and the graph opens on Splash.
            NavHost(
                navController = rootNavController,
                startDestination = com.almefen.flow.core.presentation.navigation.Destination.Root.Splash,
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colorScheme.background)
            ) {
                composable<com.almefen.flow.core.presentation.navigation.Destination.Root.Splash> {
                    SplashScreen(painterResource(Res.drawable.fiber_smart_record))
                }

                composable<com.almefen.flow.core.presentation.navigation.Destination.Root.Onboarding> {
                    OnboardingScreen()
                }

                composable<com.almefen.flow.core.presentation.navigation.Destination.Root.Login> {
                    LoginScreen()
                }

                composable<com.almefen.flow.core.presentation.navigation.Destination.Root.Referral> {
                    ReferralScreen()
                }

                composable<com.almefen.flow.core.presentation.navigation.Destination.Root.Main> {
                    MainScreen()
                }
            }
        }
        // The dialog state is passed straight to DialogHost and is not offered as a composition
        // local.
        DialogHost(dialogHostState)
    }
}

/**
 * The default throws, so reading this outside RootScreen's provider fails at once instead of
 * handing out a stray controller.
 */
val LocalRootNavController = compositionLocalOf<NavHostController> {
    error("No LocalRootNavController provided")
}

val LocalSnackbarHostState = compositionLocalOf<SnackbarHostState> {
    error("No LocalSnackbarHostState provided")
}

/**
 * For example, Destination.Main.Subscription maps to REPLACE, while any Root destination or any
 * other Main destination maps to RESTORE_OR_NAVIGATE.
 */
fun deeplinkNavigationAction(destination: com.almefen.flow.core.presentation.navigation.Destination): DeeplinkNavigationAction {
    return when (destination) {
        is com.almefen.flow.core.presentation.navigation.Destination.Main.Subscription,
        is com.almefen.flow.core.presentation.navigation.Destination.Main.WarmSession -> DeeplinkNavigationAction.REPLACE
        else -> DeeplinkNavigationAction.RESTORE_OR_NAVIGATE
    }
}

/**
 * Opens [destination] from a deeplink. Subscription and warm-session
 * screens replace any existing instance of the same screen; other
 * destinations are restored from the back stack when present and
 * otherwise pushed as a single-top entry.
 */
fun NavController.navigateToDeeplink(destination: com.almefen.flow.core.presentation.navigation.Destination) {
    when (deeplinkNavigationAction(destination)) {
        DeeplinkNavigationAction.REPLACE -> {
            // The type is checked again because popBackStack needs a concrete type argument. The
            // else branch does nothing for any destination that is not one of these two types.
            when (destination) {
                is com.almefen.flow.core.presentation.navigation.Destination.Main.Subscription ->
                    popBackStack<com.almefen.flow.core.presentation.navigation.Destination.Main.Subscription>(
                        inclusive = true
                    )

                is com.almefen.flow.core.presentation.navigation.Destination.Main.WarmSession ->
                    popBackStack<com.almefen.flow.core.presentation.navigation.Destination.Main.WarmSession>(
                        inclusive = true
                    )

                else -> Unit
            }
            // This runs whether or not a pop happened. When no earlier instance existed, the
            // destination is simply pushed.
            navigate(destination)
        }
        DeeplinkNavigationAction.RESTORE_OR_NAVIGATE -> {
            // If this destination is already on the back stack, pop back to
            // it instead of pushing a duplicate.
            val targetExistsInBackStack = runCatching {
                // getBackStackEntry throws when no matching entry exists, and runCatching turns
                // that into false instead of a crash.
                getBackStackEntry(destination)
                true
            }.getOrDefault(false)

            if (targetExistsInBackStack) {
                // With inclusive false the matched entry stays on the stack and becomes the top,
                // and every entry above it is removed.
                popBackStack(destination, inclusive = false)
            } else {
                // This branch is reached only when the destination was not found on the back
                // stack, and the destination is pushed as a single-top entry.
                navigate(destination) { launchSingleTop = true }
            }
        }
    }
}
