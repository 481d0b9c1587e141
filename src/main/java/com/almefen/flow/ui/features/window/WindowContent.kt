/*
 * Builds the desktop main window and system tray. WindowContent pulls its managers from Koin and
 * exposes a remembered WindowState through LocalWindowState. It then starts four one-time effects
 * and passes everything to WindowLayout. WindowLayout adds a reopen listener, runs exit handling
 * from both a dispose effect and a JVM shutdown hook, draws the tray, and shows the window only
 * while it is visible and a theme mode is present. ObserveWindowForeground turns window focus
 * changes into foreground or background notifications.
 */
package com.almefen.flow.ui.features.window

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Tray
import androidx.compose.ui.window.TrayState
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.WindowState
import androidx.compose.ui.window.rememberTrayState
import androidx.compose.ui.window.rememberWindowState
import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.presentation.coordinator.AppRuntimeManager
import com.almefen.flow.core.presentation.coordinator.DictationFlowManager
import com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.tray_icon
import com.almefen.flow.ui.foundation.theme.AppTheme
import java.awt.Desktop
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject

/**
 * Provides access to the [WindowState] from the window content area.
 */
val LocalWindowState = compositionLocalOf<WindowState> {
    // Reading LocalWindowState outside the provider in WindowContent fails on first access instead
    // of falling back to a default.
    error("No WindowState provided")
}

/**
 * Main window content.
 * Starts the runtime, tray, deeplink and window state effects and renders the layout.
 */
@Composable
fun ApplicationScope.WindowContent() {
    val appRuntimeManager = koinInject<AppRuntimeManager>()
    val dictationFlowManager = koinInject<DictationFlowManager>()
    val themeCoordinator = koinInject<ThemeCoordinator>()
    val deeplinkManager = koinInject<DeeplinkManager>()

    // The theme can be null, and while it is null WindowLayout draws only the tray and no window.
    val themeMode by themeCoordinator.theme.collectAsState()
    val trayState = rememberTrayState()
    // The window opens centred at 1200 by 800 dp, and rememberWindowState keeps that state across
    // recompositions.
    val windowState = rememberWindowState(
        position = WindowPosition(Alignment.Center),
        size = DpSize(1200.dp, 800.dp),
    )

    CompositionLocalProvider(LocalWindowState provides windowState) {
        // This state is built from windowState, and its visible flag is what the tray items and
        // the close request toggle.
        val platformWindowState = rememberPlatformWindowState(windowState)

        // Side effects
        LaunchedEffect(Unit, WindowContentWindowContentInitializeClosure(appRuntimeManager, dictationFlowManager))
        // Each effect is keyed on Unit, so it starts once when this composition enters and is
        // cancelled only when the composition leaves.
        LaunchedEffect(Unit, WindowContentWindowContentRuntimeEffectClosure(appRuntimeManager, platformWindowState, trayState))
        LaunchedEffect(Unit, WindowContentWindowContentDeeplinkClosure(deeplinkManager, platformWindowState))
        LaunchedEffect(Unit, WindowContentWindowContentInstanceTriggeredClosure(platformWindowState))

        // The cleanup closure becomes onExitApplication, which both the dispose effect and the
        // shutdown hook in WindowLayout invoke.
        WindowLayout(
            state = platformWindowState,
            themeMode = themeMode,
            trayState = trayState,
            onExitApplication = WindowContentWindowContentCleanupClosure(dictationFlowManager, appRuntimeManager),
        ) {
            WindowContentUI()
        }
    }
}

/**
 * Renders the Tray + Window UI.
 */
@Composable
fun ApplicationScope.WindowLayout(
    state: PlatformWindowState,
    themeMode: ThemeMode?,
    trayState: TrayState,
    onExitApplication: suspend () -> Unit,
    content: @Composable () -> Unit,
) {
    LaunchedEffect(Unit) {
        // Desktop.getDesktop throws UnsupportedOperationException where the Desktop API is
        // unavailable, so support is checked before calling it and again before adding the reopen
        // listener.
        if (Desktop.isDesktopSupported()) {
            Desktop.getDesktop().let { desktop ->
                if (desktop.isSupported(Desktop.Action.APP_EVENT_REOPENED)) {
                    desktop.addAppEventListener(
                        WindowContentWindowLayoutReopenedClosure(state)
                    )
                }
            }
        }
    }

    // The closure built from onExitApplication supplies the result that runs when WindowLayout
    // leaves composition.
    DisposableEffect(Unit) {
        WindowContentWindowLayoutLambdaInlinedOnDisposeClosure(onExitApplication)
    }

    LaunchedEffect(Unit) {
        // The hook runs on a JVM shutdown thread with no coroutine scope, so runBlocking is needed
        // to call the suspend onExitApplication there.
        Runtime.getRuntime().addShutdownHook(
            Thread { runBlocking(block = WindowContentWindowLayoutExitClosure(onExitApplication)) }
        )
    }

    // The tray sits outside the visibility check, so it stays present while the window is hidden.
    // Clicking the icon or choosing Show Window sets visible to true, and Quit goes through the
    // ApplicationScope closure.
    Tray(
        icon = painterResource(Res.drawable.tray_icon),
        state = trayState,
        tooltip = "Oravo",
        onAction = { state.visible = true },
        menu = {
            Item("Show Window", onClick = { state.visible = true })
            Separator()
            Item("Quit", onClick = WindowContentWindowLayoutExitApplicationClosure(this@WindowLayout))
        },
    )

    // The close request only sets visible to false, so closing the window hides it while the tray
    // keeps the app running.
    if (state.visible && themeMode != null) {
        PlatformWindow(
            title = "Oravo - Your Voice Keyboard",
            state = state,
            onCloseRequest = { state.visible = false },
        ) {
            ObserveWindowForeground()
            // SYSTEM follows the operating system's dark setting, while DARK and LIGHT override
            // it. Null was already excluded above, so this when covers every remaining case.
            val isDarkTheme = when (themeMode) {
                ThemeMode.DARK -> true
                ThemeMode.LIGHT -> false
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
            }
            AppTheme(darkTheme = isDarkTheme) {
                content()
            }
        }
    }
}

/**
 * Observes Compose window focus and notifies [AppForegroundObserver].
 */
@Composable
fun ObserveWindowForeground(
    observer: AppForegroundObserver = koinInject(),
) {
    val windowInfo = LocalWindowInfo.current
    val isWindowFocused = windowInfo.isWindowFocused

    // Because the effect is keyed on the focus value, it restarts on each focus change and reports
    // the state it was launched with.
    LaunchedEffect(isWindowFocused) {
        if (windowInfo.isWindowFocused) {
            observer.notifyForeground()
        } else {
            observer.notifyBackground()
        }
    }
}
