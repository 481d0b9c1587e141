/*
 * Turns the state of a permission request flow into onboarding section content. The coordinator
 * owns a PermissionFlowDelegate, stores every message it reports and calls onStateChanged so the
 * owner rebuilds. buildSectionState then reads the current flow state and assembles a single-step
 * section from an intro bubble, caller-provided blocks and the stored feedback. Stored feedback is
 * never cleared here, so it accumulates across permissions.
 */
package com.almefen.flow.core.presentation.features.permission.coordinator

import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSection
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStep
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.features.onboarding.delegates.toOnboardingBubble
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowDelegate
import com.almefen.flow.core.presentation.localization.DefaultPermissionStrings
import com.almefen.flow.core.presentation.localization.PermissionStrings
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState

/**
 * waitForContinueAfterFinalSkip and stringsResolver are handed straight to the delegate, and
 * stringsResolver also supplies the section title.
 */
internal class PermissionFlowCoordinator(
    permissions: List<Permission>,
    orchestrator: PermissionOrchestrator,
    coroutineScope: CoroutineScope,
    private val permissionBlocks: (Permission, String) -> List<OnboardingBlock>,
    private val onStateChanged: () -> Unit,
    private val onAllGranted: () -> Unit,
    private val waitForContinueAfterFinalSkip: Boolean = true,
    private val stringsResolver: (Permission) -> PermissionStrings = { DefaultPermissionStrings.forPermission(it) },
) {
    // Feedback messages reported by the permission flow, shown after the permission blocks.
    private val feedbackMessages = mutableListOf<ChatMessage>()

    // Each reported message is stored before onStateChanged fires, so a rebuild triggered by it
    // already sees the message. Once all permissions are granted, onAllGranted runs before the
    // change notification.
    val permissionFlow =
        PermissionFlowDelegate(
            permissions = permissions,
            orchestrator = orchestrator,
            onMessage = { message ->
                feedbackMessages.add(message)
                onStateChanged()
            },
            onAllGranted = {
                onAllGranted()
                onStateChanged()
            },
            coroutineScope = coroutineScope,
            waitForContinueAfterFinalSkip = waitForContinueAfterFinalSkip,
            stringsResolver = stringsResolver,
        )

    val state: StateFlow<PermissionFlowState> get() = permissionFlow.state

    // Order: intro bubble → permission blocks → feedback.
    fun buildSectionState(
        sectionId: String,
        existingState: OnboardingSectionState?,
    ): OnboardingSectionState {
        val flowState = state.value
        // With no current permission the previous section state is returned unchanged, or an empty
        // untitled section with no steps if there was none.
        val permission =
            flowState.currentPermission
                ?: return existingState ?: OnboardingSectionState(
                    section = OnboardingSection(id = sectionId, title = "", steps = emptyList()),
                )

        val blocks = mutableListOf<OnboardingBlock>()
        // Block ids derive from sectionId: for "perm" the intro becomes "perm-intro" and the
        // single step "perm-page".
        blocks.add(
            permissionFlow
                .introMessage(permission)
                .toOnboardingBubble(id = "$sectionId-intro"),
        )

        blocks.addAll(permissionBlocks(permission, sectionId))

        // The index counts every stored message, including skipped scroll anchors, so ids stay
        // stable. With messages [A, anchor, B], the bubbles get ids ending in feedback-0 and
        // feedback-2.
        feedbackMessages.forEachIndexed { index, message ->
            if (!message.isScrollAnchor) {
                blocks.add(message.toOnboardingBubble(id = "$sectionId-feedback-$index"))
            }
        }

        val title = sectionTitle(permission)
        // Content is rebuilt on each call, but step index, continue flag and permission state
        // carry over from existingState, defaulting to 0, false and null.
        return OnboardingSectionState(
            section =
                OnboardingSection(
                    id = sectionId,
                    title = title,
                    steps =
                        listOf(
                            OnboardingSectionStep(
                                id = "$sectionId-page",
                                kind = OnboardingSectionStepKind.PERMISSION,
                                title = title,
                                blocks = blocks,
                            ),
                        ),
                ),
            currentStepIndex = existingState?.currentStepIndex ?: 0,
            isAwaitingContinue = existingState?.isAwaitingContinue ?: false,
            permissionState = existingState?.permissionState,
        )
    }

    private fun sectionTitle(permission: Permission): String = stringsResolver(permission).sectionTitle
}
