/*
 * Reuses the shared home layout on mobile and fills the bubble card's action slot with at most one
 * button. The event behind that button follows the bubble's recovery case: show the bubble again,
 * or recover the overlay permission.
 */
package com.almefen.flow.ui.features.home

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.almefen.flow.core.presentation.features.home.HomeBubbleRecovery
import com.almefen.flow.core.presentation.features.home.HomeEvent
import com.almefen.flow.core.presentation.features.home.HomeState
import com.almefen.flow.core.presentation.features.home.toHomeBubbleRecovery
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.bubble_unavailable_action
import org.jetbrains.compose.resources.stringResource

/** The mobile home: the desktop layout, with the bubble card offering its recovery action. */
@Composable
fun MobileHomeContent(
    state: HomeState,
    onEvent: (HomeEvent) -> Unit,
) {
    HomeLayout(state = state) {
        // A bubble that is off and a failed attachment both get ShowBubble; sign-in required and
        // no problem get no event.
        val event = when (state.bubbleVisibility.toHomeBubbleRecovery()) {
            HomeBubbleRecovery.ShowBubble, HomeBubbleRecovery.RetryAttachment -> HomeEvent.ShowBubble
            HomeBubbleRecovery.RecoverOverlayPermission -> HomeEvent.RecoverBubblePermission
            HomeBubbleRecovery.SignInRequired, HomeBubbleRecovery.None -> null
        }
        // With no event the slot stays empty, so the card shows no button at all.
        if (event != null) {
            TextButton(onClick = { onEvent(event) }) {
                Text(stringResource(Res.string.bubble_unavailable_action))
            }
        }
    }
}
