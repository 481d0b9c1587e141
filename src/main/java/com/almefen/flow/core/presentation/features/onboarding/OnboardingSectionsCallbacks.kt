package com.almefen.flow.core.presentation.features.onboarding

/**
 * What the section delegates may ask of the screen that hosts them: read and rebuild the state,
 * change the current section, move on, and run the first-run test.
 */
interface OnboardingSectionsCallbacks {
    fun currentState(): OnboardingState

    fun rebuildState()

    /**
     * The transform gets the current section's state and returns its replacement.
     */
    fun mutateCurrentSectionState(transform: (OnboardingSectionState) -> OnboardingSectionState)

    fun advanceToNextStep()

    fun advanceToNextSection()

    fun handleMonthlyQuotaExceeded()

    fun handleStartTest()

    fun handleStopTest()
}
