/*
 * Builds the closing onboarding section: one completion step holding one app bubble with a check
 * icon. It has no permission flow. On each call it rebuilds the whole section from the current
 * strings, keeping only the step index and the awaiting-continue flag from earlier state.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.presentation.features.chat.MessageIcon
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSection
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStep
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import com.almefen.flow.core.presentation.localization.OnboardingStringsCache

internal class CompletionOnboardingSectionDelegate(
    private val strings: OnboardingStringsCache
) : OnboardingSectionDelegate {
    override val id: String = "complete"

    /**
     * Read from the strings cache on every access, so buildSection always gets the current title.
     */
    override val title: String
        get() = strings.onboarding().completeSectionTitle

    override fun buildSection(state: OnboardingState): OnboardingSectionState {
        // May be null before this section has saved state; the fallbacks below then start at step
        // 0 and not awaiting continue.
        val existing = state.sectionState(id)
        val currentStrings = strings.onboarding()
        // The ids are fixed: complete-page for the step and complete-message for the bubble.
        val section = OnboardingSection(
            id = id,
            title = title,
            steps = listOf(
                OnboardingSectionStep(
                    id = "$id-page",
                    kind = OnboardingSectionStepKind.COMPLETION,
                    title = currentStrings.completeStepTitle,
                    blocks = listOf(
                        OnboardingBlock.Bubble(
                            id = "$id-message",
                            speaker = BubbleSpeaker.APP,
                            text = currentStrings.completeMessage,
                            icon = MessageIcon.CHECK
                        )
                    )
                )
            )
        )

        return OnboardingSectionState(
            section = section,
            currentStepIndex = existing?.currentStepIndex ?: 0,
            isAwaitingContinue = existing?.isAwaitingContinue ?: false
        )
    }
}
