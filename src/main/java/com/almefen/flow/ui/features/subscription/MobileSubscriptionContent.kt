/*
 * Shows the same SubscriptionBody as the desktop dialog inside a modal bottom sheet, passing the
 * state, events and dismiss callback straight through.
 */
package com.almefen.flow.ui.features.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.almefen.flow.core.presentation.features.subscription.SubscriptionEvent
import com.almefen.flow.core.presentation.features.subscription.SubscriptionState
import com.almefen.flow.core.presentation.navigation.SubscriptionEntryReason
import com.almefen.flow.core.presentation.navigation.SubscriptionView
import com.almefen.flow.ui.foundation.theme.AppTheme

/** The subscription flow as a full-height bottom sheet. */
@Composable
fun MobileSubscriptionContent(
    state: SubscriptionState,
    currentView: SubscriptionView,
    entryReason: SubscriptionEntryReason?,
    onEvent: (SubscriptionEvent) -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded opens the sheet fully expanded with no half-height stop. Dismissing
    // the sheet by swiping or tapping outside calls onDismiss, just as the Close button does.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppTheme.colorScheme.surface,
    ) {
        // Padding here is the medium size, against the large size in the dialog, and the body
        // scrolls inside the sheet.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(AppTheme.dimens.paddingMd)) {
            SubscriptionBody(state, currentView, entryReason, onEvent, onDismiss)
        }
    }
}
