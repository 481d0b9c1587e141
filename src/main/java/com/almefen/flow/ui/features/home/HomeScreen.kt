/*
 * Renders the home screen by collecting the view model's state, sending an initialize event, and
 * choosing a mobile or desktop layout from isMobileDevice(); only the mobile layout gets the event
 * callback. WelcomeHeader shows the localized home title at a fixed size and weight, with colors
 * from the theme.
 */
package com.almefen.flow.ui.features.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.home.HomeEvent
import com.almefen.flow.core.presentation.features.home.HomeViewModel
import com.almefen.flow.ui.foundation.platform.isMobileDevice
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.home_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun HomeScreen(
    viewModel: HomeViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so Initialize is sent once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onEvent(HomeEvent.Initialize) }

    if (isMobileDevice()) {
        MobileHomeContent(
            state = state,
            onEvent = viewModel::onEvent,
        )
    } else {
        // No event callback is passed here, so the desktop layout cannot send events back to the
        // view model.
        DesktopHomeContent(
            state = state,
        )
    }
}

@Composable
fun WelcomeHeader() {
    Text(
        text = stringResource(Res.string.home_title),
        style = AppTheme.typography.headlineMedium.copy(
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
        ),
        color = AppTheme.colorScheme.onBackground,
    )
}
