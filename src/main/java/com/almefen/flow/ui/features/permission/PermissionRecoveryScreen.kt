/*
 * Shows a permission recovery screen. It collects the view model's state and the permission flow's
 * state separately. When there is a guided section and it is visible, it draws the current step's
 * content above the permission action buttons. Separately, it overlays a disclosure sheet whenever
 * the permission flow names a permission to disclose. User actions go back to the view model as
 * PermissionRecoveryEvent values. One-shot effects are collected once and passed to a closure
 * built from the nav controller.
 */
package com.almefen.flow.ui.features.permission

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.chat.MessageType
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.BubbleTone
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryEvent
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryMode
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryViewModel
import com.almefen.flow.ui.features.chat.ChatMessageItem
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.features.onboarding.OnboardingPermissionAnimatedGuide
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.permission_recovery_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun PermissionRecoveryScreen(
    viewModel: PermissionRecoveryViewModel = koinViewModel {
        // The default view model is resolved through Koin with History as its mode parameter; a
        // caller can inject a different instance instead.
        parametersOf(PermissionRecoveryMode.History)
    },
) {
    val navController = LocalMainNavController.current
    // Each flow is collected lifecycle-aware, so collection pauses while the screen is below the
    // started state and the last value is kept.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val permissionState by viewModel.permissionFlow.state.collectAsStateWithLifecycle()

    // Keyed on Unit, the effect collector starts once when the screen enters composition and is
    // not restarted by recomposition; it is cancelled when the screen leaves composition.
    LaunchedEffect(Unit) {
        viewModel.effect.collect(PermissionRecoveryScreenPermissionRecoveryScreenEffectClosure(navController))
    }

    // Copying the section into a local value lets the null check below smart-cast it.
    val guidedSection = state.guidedSection
    // Both conditions must hold for any guided content to appear; if either fails, this part draws
    // nothing, but the disclosure sheet below can still show.
    if (guidedSection != null && state.isVisible) {
        GuidedRecoveryContent(
            guidedSection = guidedSection,
            permissionState = permissionState,
            onEvent = viewModel::onEvent,
        )
    }

    // The sheet does not depend on the guided section's visibility, so it can appear over an empty
    // screen. Its two buttons only send events, leaving the view model to clear the disclosure.
    val disclosurePermission = permissionState.disclosurePermission
    if (disclosurePermission != null) {
        PermissionProminentDisclosureSheet(
            permission = disclosurePermission,
            onAgree = { viewModel.onEvent(PermissionRecoveryEvent.AcceptPermissionDisclosure) },
            onNotNow = { viewModel.onEvent(PermissionRecoveryEvent.DismissPermissionDisclosure) },
        )
    }
}

@Composable
private fun GuidedRecoveryContent(
    guidedSection: OnboardingSectionState,
    permissionState: PermissionFlowState,
    onEvent: (PermissionRecoveryEvent) -> Unit,
) {
    // Without a current step the whole function returns early, so neither the header, the blocks
    // nor the action buttons are drawn.
    val step = guidedSection.currentStep ?: return
    val body = step.blocks

    // safeDrawing insets keep both the scrolling content and the buttons clear of system bars and
    // display cutouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the scrolling area only the height left over after the action column.
        // This bounded height is what lets verticalScroll work and keeps the buttons pinned at the
        // bottom however long the step is.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(vertical = 16.dp),
                text = stringResource(Res.string.permission_recovery_title),
                style = MaterialTheme.typography.titleMedium,
            )
            // The step title is optional; when it is null, the blocks follow the screen header
            // directly.
            step.title?.let { title ->
                Text(
                    modifier = Modifier.padding(bottom = 12.dp),
                    text = title,
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
            body.forEach { block ->
                RecoveryBlockItem(
                    block = block,
                    modifier = Modifier.padding(vertical = 6.dp),
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each callback maps one-to-one onto a recovery event, and the current permission
            // state is passed through unchanged.
            PermissionFlowActions(
                state = permissionState,
                onRequestCurrent = { onEvent(PermissionRecoveryEvent.RequestCurrentPermission) },
                onOpenSettings = { onEvent(PermissionRecoveryEvent.OpenSettings) },
                onSkip = { onEvent(PermissionRecoveryEvent.SkipCurrentPermission) },
                onContinue = { onEvent(PermissionRecoveryEvent.ContinuePermissionFlow) },
            )
        }
    }
}

@Composable
private fun RecoveryBlockItem(
    block: OnboardingBlock,
    modifier: Modifier = Modifier,
) {
    when (block) {
        is OnboardingBlock.Bubble -> {
            Box(modifier = modifier) {
                ChatMessageItem(
                    chatMessage = ChatMessage(
                        type = when {
                            // Only the APP speaker renders as an app message; every other speaker
                            // value falls through to a user message.
                            block.speaker == BubbleSpeaker.APP -> MessageType.APP
                            else -> MessageType.USER
                        },
                        text = block.text.orEmpty(),
                        icon = block.icon,
                        success = block.tone == BubbleTone.Success,
                        error = block.tone == BubbleTone.Error,
                        isRecording = block.isRecording,
                        hotkeys = block.hotkeys,
                    ),
                    isStartGroup = true,
                    isEndGroup = true,
                )
            }
        }
        is OnboardingBlock.PermissionGuide -> {
            // Because visible is always true, this only plays the fade-in when the guide first
            // enters composition and never hides it.
            AnimatedVisibility(
                visible = true,
                modifier = modifier,
                enter = fadeIn(),
            ) {
                // Only the block's type is passed on, so the guide's content is chosen from that
                // type alone.
                OnboardingPermissionAnimatedGuide(block.type)
            }
        }
        else -> Unit
    }
}
