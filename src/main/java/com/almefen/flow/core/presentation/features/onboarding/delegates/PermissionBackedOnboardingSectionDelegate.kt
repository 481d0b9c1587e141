package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowDelegate
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState
import com.almefen.flow.core.presentation.platform.permission.Permission
import kotlinx.coroutines.flow.StateFlow

/**
 * Builds one onboarding section and answers the screen's actions while it is current. Actions a
 * section has no use for do nothing.
 */
interface OnboardingSectionDelegate {
    val id: String
    val title: String

    fun buildSection(state: OnboardingState): OnboardingSectionState

    fun onSectionEntered() {}

    fun onPrimaryAction(state: OnboardingState) {}

    fun onSecondaryAction(state: OnboardingState) {}

    fun onStopAction(state: OnboardingState) {}

    /**
     * Only the test and microphone sections use these. Other sections keep the empty default.
     */
    fun onToggleTestAutoDetect(enabled: Boolean) {}

    fun onSelectTestLanguage(language: Language?) {}

    fun onSelectMicrophone(microphone: Microphone?) {}

    /** The program came back to the foreground while this section was current. */
    fun onAppForeground(state: OnboardingState) {}

    fun cleanup() {}
}

/**
 * A section that walks the user through a permission with a [PermissionFlowDelegate]; the
 * permission actions go to that flow.
 */
interface PermissionBackedOnboardingSectionDelegate : OnboardingSectionDelegate {
    /**
     * Every permission action below is sent to this flow.
     */
    val permissionFlow: PermissionFlowDelegate
    val primaryPermission: Permission

    /**
     * Reads through to the flow each time, so it always matches whatever permissionFlow returns.
     */
    val permissionState: StateFlow<PermissionFlowState>
        get() = permissionFlow.state

    /**
     * The state is not passed on. The flow itself decides which permission is current.
     */
    fun onRequestCurrentPermission(state: OnboardingState) = permissionFlow.requestCurrent()

    fun onContinuePermissionFlow() = permissionFlow.continueAfterMessage()

    fun onOpenPermissionSettings() = permissionFlow.openSettings()

    fun onAcceptProminentDisclosure() = permissionFlow.acceptProminentDisclosure()

    fun onDismissProminentDisclosure() = permissionFlow.dismissProminentDisclosure()

    fun onSkipPermission() = permissionFlow.skipCurrent()
}
