/*
 * Holds the onboarding screen's immutable snapshot: a welcome flag, the ordered sections, the
 * active section index, a pending disclosure permission and bubble readiness. Every derived
 * property reads through currentSectionState. So while the welcome screen shows, or the index
 * points past the list, they fall back to null, zero, false or an empty list. Test and microphone
 * values also fall back whenever the section's payload accessors yield null.
 */
package com.almefen.flow.core.presentation.features.onboarding

import androidx.compose.runtime.Stable
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState
import com.almefen.flow.core.presentation.platform.permission.Permission

@Stable
data class OnboardingState(
    val isShowingWelcome: Boolean = true,
    val sections: List<OnboardingSectionState> = emptyList(),
    val currentSectionIndex: Int = 0,
    val prominentDisclosurePermission: Permission? = null,
    val bubbleReadiness: OnboardingBubbleReadiness = OnboardingBubbleReadiness.Ready,
) {
    /**
     * Welcome takes priority over the index: with isShowingWelcome true this is null even for a
     * valid index. getOrNull covers a bad index, e.g. index 3 with two sections gives null.
     */
    val currentSectionState: OnboardingSectionState?
        get() = sections.getOrNull(currentSectionIndex).takeUnless { isShowingWelcome }

    val currentSection: OnboardingSection?
        get() = currentSectionState?.section

    val currentStepIndex: Int
        get() = currentSectionState?.currentStepIndex ?: 0

    val currentStep: OnboardingSectionStep?
        get() = currentSectionState?.currentStep

    val currentPermissionState: PermissionFlowState?
        get() = currentSectionState?.permissionState

    val isAwaitingStepContinue: Boolean
        get() = currentSectionState?.isAwaitingContinue == true

    val isProcessing: Boolean
        get() = currentSectionState?.testPayloadOrNull()?.isProcessing ?: false

    val isTestRecording: Boolean
        get() = currentSectionState?.testPayloadOrNull()?.isRecording ?: false

    val availableMicrophones: List<Microphone>
        get() = currentSectionState?.microphonePayloadOrNull()?.availableMicrophones ?: emptyList()

    val selectedMicrophone: Microphone?
        get() = currentSectionState?.microphonePayloadOrNull()?.selectedMicrophone

    val currentPageHotkeys: List<String>
        get() = currentSectionState?.testPayloadOrNull()?.currentHotkeys ?: emptyList()

    val isLoadingMicrophones: Boolean
        get() = currentSectionState?.microphonePayloadOrNull()?.isLoadingMicrophones ?: false

    val visibleSteps: List<OnboardingSectionStep>
        get() = currentSectionState?.visibleSteps.orEmpty()

    /**
     * Returns the first section whose id matches, so a later section with a duplicate id is never
     * found; null when none matches.
     */
    fun sectionState(id: String): OnboardingSectionState? = sections.firstOrNull { section ->
        section.section.id == id
    }
}
