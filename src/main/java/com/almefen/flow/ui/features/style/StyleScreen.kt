/*
 * Renders the style picker by reading StyleViewModel state and sending user choices back as
 * events. The state is collected with lifecycle awareness, a load event goes out on first
 * composition, and the layout is chosen by device type. Both layouts get the same state and
 * forward context and style picks as SelectContext and SelectStyle events. A helper maps each
 * message style and selection flag to an avatar tint.
 */
package com.almefen.flow.ui.features.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.domain.personalization.entities.MessageStyle
import com.almefen.flow.core.presentation.features.style.StyleEvent
import com.almefen.flow.core.presentation.features.style.StyleViewModel
import com.almefen.flow.ui.foundation.platform.isMobileDevice
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Style screen composable
 */
@Composable
fun StyleScreen(
    viewModel: StyleViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so LoadStyle fires once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(StyleEvent.LoadStyle)
    }

    if (isMobileDevice()) {
        MobileStyleContent(
            state = state,
            onContextSelected = { viewModel.onEvent(StyleEvent.SelectContext(it)) },
            onStyleSelected = { viewModel.onEvent(StyleEvent.SelectStyle(it)) }
        )
    } else {
        DesktopStyleContent(
            state = state,
            onSelectContext = { viewModel.onEvent(StyleEvent.SelectContext(it)) },
            onSelectStyle = { viewModel.onEvent(StyleEvent.SelectStyle(it)) }
        )
    }
}

// ---------------------------------------------------------------------------------------------
// Components
// ---------------------------------------------------------------------------------------------

@Composable
fun getAvatarColor(style: MessageStyle, isSelected: Boolean): Color {
    // Only FORMAL reads isSelected; CASUAL and VERY_CASUAL return the same color whether selected
    // or not.
    return when (style) {
        MessageStyle.FORMAL -> if (isSelected) AppTheme.colorScheme.primary.copy(alpha = 0.4f) else Color(0xFFE2E8F0).copy(alpha = 0.6f) // Slate approximation
        MessageStyle.CASUAL -> Color(0xFFE2E8F0).copy(alpha = 0.8f)
        MessageStyle.VERY_CASUAL -> AppTheme.colorScheme.primary
    }
}
