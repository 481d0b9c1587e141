/*
 * Draws a full-screen warm-session overlay from a view model's state flow. On entry it sends a
 * Start event, collects the state and picks one of several layouts from its phase. User actions go
 * back only as view-model events (Retry, OpenPermissionRecovery) or through the caller's onDismiss
 * callback. The screen keeps no session state of its own beyond one remembered click handler. The
 * phase picks the layout, while the failure reason only picks the message text and whether the
 * button opens permission recovery.
 */
package com.almefen.flow.ui.features.warm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.almefen.flow.core.domain.events.WarmSessionFailureReason
import com.almefen.flow.core.presentation.features.warm.WarmSessionEvent
import com.almefen.flow.core.presentation.features.warm.WarmSessionUiPhase
import com.almefen.flow.core.presentation.features.warm.WarmSessionViewModel
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_close
import com.almefen.flow.ui.foundation.resources.warm_fix_permission_action
import com.almefen.flow.ui.foundation.resources.warm_failed_call_in_progress
import com.almefen.flow.ui.foundation.resources.warm_failed_generic
import com.almefen.flow.ui.foundation.resources.warm_failed_microphone_permission
import com.almefen.flow.ui.foundation.resources.warm_loading_text
import com.almefen.flow.ui.foundation.resources.warm_ready_guidance
import com.almefen.flow.ui.foundation.resources.warm_ready_title
import com.almefen.flow.ui.foundation.resources.warm_retry_action
import com.almefen.flow.ui.foundation.resources.warm_start_action
import com.almefen.flow.ui.foundation.resources.warm_swipe_hint
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Overlay that starts a warm session whenever [startRequestKey] changes and shows
 * its loading, ready or failure state. It is dismissed through the close button
 * or when the lifecycle reaches ON_STOP.
 */
@Composable
fun WarmSessionScreen(
    startRequestKey: String? = null,
    onDismiss: () -> Unit = {},
    viewModel: WarmSessionViewModel = koinViewModel(),
) {
    // collectAsState recomposes the screen on each emission, and the by delegate reads the latest
    // value, so phase and failureReason below come from the same snapshot in one composition.
    val state by viewModel.state.collectAsState()

    // Keyed on startRequestKey, so Start is sent on first composition and again each time the key
    // changes. Recomposing with an equal key, including the default null, does not send it again.
    LaunchedEffect(startRequestKey) {
        viewModel.onEvent(WarmSessionEvent.Start)
    }

    // The view model gets no event on ON_STOP, so any teardown of the session when the app is
    // backgrounded rests on what the caller's onDismiss does.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        onDismiss()
    }

    // TopStart is only the default for children. The close button aligns itself to TopEnd and each
    // phase layout sets its own placement. safeDrawing insets keep all of it clear of system bars
    // and cutouts.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        contentAlignment = Alignment.TopStart,
    ) {
        // Close (X) button — top-right.
        val closeContentDescription = stringResource(Res.string.cd_close)
        // The description string is resolved before this call because stringResource is composable
        // and cannot run inside the semantics lambda. The button comes before the phase content,
        // so later Box children draw over it. The ACTIVE column fills the box but sets no click
        // handling of its own.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .size(36.dp)
                .semantics { contentDescription = closeContentDescription },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = AppTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
                contentColor = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            ),
        ) {
            AppIcon(
                icon = AppIcons.Close,
                size = 18.dp,
            )
        }

        // INACTIVE and FAILED share one layout below and differ only in the message and button
        // label; STARTING and ACTIVE each have their own.
        when (state.phase) {
            WarmSessionUiPhase.ACTIVE -> {
                // Unlike the other phases, this column fills the whole box, so the spacers and
                // weight below can spread content over the full height.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Spacer for top padding
                    Spacer(modifier = Modifier.height(80.dp))

                    // Text Block centered just below the top
                    Text(
                        text = stringResource(Res.string.warm_ready_title),
                        color = AppTheme.colorScheme.onBackground,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.titleLarge.copy(
                            fontWeight = FontWeight.SemiBold,
                        ),
                    )
                    
                    // Together with the 80dp top spacer, this keeps the title block near the top
                    // while the weighted spacer pushes the rest down.
                    Spacer(modifier = Modifier.height(12.dp))
                    
                    Text(
                        text = stringResource(Res.string.warm_ready_guidance),
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyMedium,
                    )
                    
                    // Push the swipe bar down towards the bottom but leaving room for the footer
                    Spacer(modifier = Modifier.height(24.dp))
                    // The fixed 24dp spacer above keeps a minimum gap. This weighted spacer then
                    // takes all leftover height, so the swipe tutorial, hint and footer sit at the
                    // bottom. On a short screen the weight can shrink to zero, and only the 24dp
                    // remains.
                    Spacer(modifier = Modifier.weight(1f))

                    // Swipe-right tutorial
                    SwipeRightAnimation(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp),
                    )

                    // Spacing from the tutorial to its hint.
                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = stringResource(Res.string.warm_swipe_hint),
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.4f),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.labelSmall,
                    )

                    // Spacing from the hint to the footer panel.
                    Spacer(modifier = Modifier.height(16.dp))

                    // Footer info caption panel
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = AppTheme.colorScheme.primaryContainer.copy(alpha = 0.1f),
                        border = BorderStroke(
                            width = 1.dp,
                            color = AppTheme.colorScheme.primaryContainer.copy(alpha = 0.25f),
                        ),
                    ) {
                        // Icon and text are centred on each other vertically with an 8dp gap,
                        // inside 16dp by 12dp padding.
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            AppIcon(
                                icon = AppIcons.Info,
                                tint = AppTheme.colorScheme.primary,
                                size = 16.dp,
                            )
                            // weight(1f) gives the text the row width left after the fixed 16dp
                            // icon, so a long caption wraps instead of pushing the icon out.
                            Text(
                                text = "Microphone remains warm to enable instant recording. End this session in Settings anytime.",
                                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.65f),
                                style = AppTheme.typography.labelSmall,
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }

                    // Bottom margin under the footer, inside the safe-drawing insets.
                    Spacer(modifier = Modifier.height(32.dp))
                }
            }

            WarmSessionUiPhase.STARTING -> {
                // Not full size: the column is centred in the Box, so the spinner and text sit in
                // the middle of the screen as one group.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(40.dp),
                        color = AppTheme.colorScheme.primary,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(Res.string.warm_loading_text),
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = AppTheme.typography.bodyMedium,
                    )
                }
            }

            WarmSessionUiPhase.INACTIVE, WarmSessionUiPhase.FAILED -> {
                // The phase decides whether a failure is shown. A failureReason still set while
                // the phase is INACTIVE is ignored for both text and button.
                val isFailed = state.phase == WarmSessionUiPhase.FAILED
                // True only when the phase is FAILED and the reason is permission denied. Any
                // other failure, or INACTIVE, leads to a plain retry or start.
                val needsPermission =
                    isFailed &&
                        state.failureReason ==
                        WarmSessionFailureReason.MICROPHONE_PERMISSION_DENIED

                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (isFailed) {
                        // Mapping example: AUDIO_SESSION_ACTIVATION shows the call-in-progress
                        // message. Any reason not listed falls to the generic text.
                        val failureText = when (state.failureReason) {
                            WarmSessionFailureReason.MICROPHONE_PERMISSION_DENIED ->
                                stringResource(Res.string.warm_failed_microphone_permission)

                            WarmSessionFailureReason.AUDIO_SESSION_ACTIVATION ->
                                stringResource(Res.string.warm_failed_call_in_progress)

                            else -> stringResource(Res.string.warm_failed_generic)
                        }
                        Text(
                            text = failureText,
                            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.bodyMedium,
                        )
                        // Gap between the failure message and the button. In INACTIVE both are
                        // skipped, and the button stands alone.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // Keyed on needsPermission, viewModel and onDismiss, so the lambda is rebuilt
                    // when any of them changes. Without the needsPermission key, a handler
                    // remembered before a permission failure would keep sending Retry.
                    val onRetry = remember(needsPermission, viewModel, onDismiss) {
                        {
                            // The permission path sends the recovery event and then calls
                            // onDismiss, so the overlay closes. Retry leaves it open, so the
                            // following STARTING and later phases show on this same screen.
                            if (needsPermission) {
                                viewModel.onEvent(WarmSessionEvent.OpenPermissionRecovery)
                                onDismiss()
                            } else {
                                // Also the path for INACTIVE. The Start-labelled button sends
                                // Retry, not the Start event used on entry.
                                viewModel.onEvent(WarmSessionEvent.Retry)
                            }
                        }
                    }
                    Button(
                        onClick = onRetry,
                    ) {
                        // The label follows the same order as onRetry: a permission failure shows
                        // the fix action, any other failure shows retry, and INACTIVE shows start.
                        Text(
                            text = when {
                                needsPermission ->
                                    stringResource(Res.string.warm_fix_permission_action)

                                isFailed -> stringResource(Res.string.warm_retry_action)
                                else -> stringResource(Res.string.warm_start_action)
                            },
                        )
                    }
                }
            }
        }
    }
}
