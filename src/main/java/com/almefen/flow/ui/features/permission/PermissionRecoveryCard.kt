/*
 * Shows a home info card for recovering a permission. The icon and text come from the recovery
 * state's current content. The buttons are delegated to PermissionFlowActions, which is driven by
 * the flow state. Each button callback is turned into a specific PermissionRecoveryEvent and sent
 * through the single onEvent callback.
 */
package com.almefen.flow.ui.features.permission

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryEvent
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryState
import com.almefen.flow.ui.features.chat.toResIcon
import com.almefen.flow.ui.features.home.HomeInfoCard
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.permission_recovery_card_title
import com.almefen.flow.ui.foundation.resources.settings

import org.jetbrains.compose.resources.stringResource

/**
 * state supplies the card's icon and text, permissionState decides which actions
 * PermissionFlowActions offers, and every user action reaches the caller only through onEvent.
 */
@Composable
fun PermissionRecoveryCard(
    state: PermissionRecoveryState,
    permissionState: PermissionFlowState,
    onEvent: (PermissionRecoveryEvent) -> Unit,
) {
    // currentContent may be null. In that case the icon falls back to the settings drawable and
    // the text becomes an empty string.
    val content = state.currentContent
    val icon =
        content?.icon?.toResIcon() ?: Res.drawable.settings

    // The dispatch lambdas in actions are remembered with onEvent as the key, so they keep the
    // same instances across recompositions until a different onEvent is passed.
    HomeInfoCard(
        icon = icon,
        title = stringResource(Res.string.permission_recovery_card_title),
        contentText = {
            Crossfade(
                targetState = content?.text.orEmpty(),
                label = "permission-card-text",
            ) {
                // Crossfade hands over the target string, so old and new text fade into each other
                // whenever the content text changes.
                PermissionRecoveryCardContent(text = it)
            }
        },
        actions = {
            val dispatchRequest: () -> Unit = remember(onEvent) {
                { onEvent(PermissionRecoveryEvent.RequestCurrentPermission) }
            }
            val dispatchOpenSettings: () -> Unit = remember(onEvent) {
                { onEvent(PermissionRecoveryEvent.OpenSettings) }
            }
            val dispatchSkip: () -> Unit = remember(onEvent) {
                { onEvent(PermissionRecoveryEvent.SkipCurrentPermission) }
            }
            val dispatchContinue: () -> Unit = remember(onEvent) {
                { onEvent(PermissionRecoveryEvent.ContinuePermissionFlow) }
            }

            PermissionFlowActions(
                permissionState = permissionState,
                onRequestPermission = dispatchRequest,
                onOpenSettings = dispatchOpenSettings,
                onSkip = dispatchSkip,
                onContinue = dispatchContinue,
            )
        },
    )
}
