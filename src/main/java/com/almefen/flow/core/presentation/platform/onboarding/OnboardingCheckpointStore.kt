package com.almefen.flow.core.presentation.platform.onboarding

import kotlinx.coroutines.flow.StateFlow

/** Keeps the onboarding checkpoint across restarts until onboarding ends or the user logs out. */
interface OnboardingCheckpointStore {
    val checkpoint: StateFlow<OnboardingCheckpoint>

    fun setCheckpoint(checkpoint: OnboardingCheckpoint)

    /**
     * Afterwards checkpoint reads NONE.
     */
    fun clear()
}
