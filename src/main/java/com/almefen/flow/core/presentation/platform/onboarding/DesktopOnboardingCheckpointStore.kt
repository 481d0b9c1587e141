package com.almefen.flow.core.presentation.platform.onboarding

import java.util.prefs.Preferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Single

/** Keeps the checkpoint in the user's Java preferences, so it survives a restart. */
@Single(binds = [OnboardingCheckpointStore::class])
class DesktopOnboardingCheckpointStore(
    private val preferences: Preferences = Preferences.userRoot().node("com/almefen/flow/onboarding"),
) : OnboardingCheckpointStore {

    private val _checkpoint = MutableStateFlow(OnboardingCheckpoint(preferences.get(KEY, "")))
    override val checkpoint: StateFlow<OnboardingCheckpoint> = _checkpoint.asStateFlow()

    override fun setCheckpoint(checkpoint: OnboardingCheckpoint) {
        preferences.put(KEY, checkpoint.value)
        preferences.flush()
        _checkpoint.value = checkpoint
    }

    override fun clear() {
        preferences.remove(KEY)
        preferences.flush()
        _checkpoint.value = OnboardingCheckpoint.NONE
    }

    private companion object {
        const val KEY = "checkpoint"
    }
}
