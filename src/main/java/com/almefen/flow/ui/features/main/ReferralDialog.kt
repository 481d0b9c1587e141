/*
 * Shows the referral info dialog with the referral view model's state, choosing a mobile or
 * desktop layout, and closes it by popping the main navigation back stack.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.referral.ReferralEvent
import com.almefen.flow.core.presentation.features.referral.ReferralViewModel
import com.almefen.flow.ui.foundation.platform.isMobileDevice
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ReferralInfoDialog(
    modifier: Modifier = Modifier,
    viewModel: ReferralViewModel = koinViewModel()
) {
    val navController = LocalMainNavController.current
    // Collection is lifecycle-aware, so state updates pause while the lifecycle is below started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model, so Initialize is sent once per instance, not on every
    // recomposition.
    LaunchedEffect(viewModel) { viewModel.onEvent(ReferralEvent.Initialize) }
    val onDismiss = remember(navController) {
        { navController.popBackStack() }
    }
    val onClose: () -> Unit = remember(onDismiss) {
        { onDismiss() }
    }

    // Only the desktop layout receives the caller's modifier.
    if (isMobileDevice()) {
        MobileReferralContent(
            state = state,
            onDismiss = onClose
        )
    } else {
        DesktopReferralContent(
            modifier = modifier,
            state = state,
            onClose = onClose
        )
    }
}
