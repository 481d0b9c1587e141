/*
 * Sends the onboarding's analytics: each public method names one fixed event and passes its
 * properties through track, which wraps them in an AnalyticsEvent for the dispatcher.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.domain.analytics.AnalyticsEvent
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import com.almefen.flow.core.domain.analytics.OnboardingTestMode
import com.almefen.flow.core.domain.analytics.OnboardingTestResult
import org.koin.core.annotation.Factory

/** Analytics of the onboarding: the pages passed, the permissions, the microphone and the test. */
@Factory
class OnboardingTracker(
    private val analyticsDispatcher: AnalyticsEventDispatcher,
) {
    fun trackStarted() = track("onboarding_started")

    fun trackWelcomeContinued() = track("onboarding_welcome_continued")

    fun trackPermissionSettingsOpened() = track("onboarding_permission_settings_opened")

    fun trackPermissionDisclosureAccepted() = track("onboarding_permission_disclosure_accepted")

    fun trackPermissionDisclosureDismissed() = track("onboarding_permission_disclosure_dismissed")

    fun trackPermissionSkipped() = track("onboarding_permission_skipped")

    fun trackPermissionsCompleted() = track("onboarding_permissions_completed")

    fun trackMicrophoneSelectionShown(microphoneCount: Int) =
        track("onboarding_microphone_selection_shown", "microphone_count" to microphoneCount)

    /**
     * When microphoneCount is not given it still goes into the properties, as a null value.
     */
    fun trackMicrophoneSelectionSkipped(reason: String, microphoneCount: Int? = null) =
        track("onboarding_microphone_selection_skipped", "reason" to reason, "microphone_count" to microphoneCount)

    fun trackMicrophoneSelected(isDefault: Boolean) =
        track("onboarding_microphone_selected", "is_default" to isDefault)

    /**
     * The mode is sent as its enum name, so renaming a constant changes the recorded value.
     */
    fun trackTestStarted(mode: OnboardingTestMode) = track("onboarding_test_started", "mode" to mode.name)

    fun trackTestRecordingStarted(mode: OnboardingTestMode) =
        track("onboarding_test_recording_started", "mode" to mode.name)

    /**
     * errorCategory defaults to null and is then sent as a null property; result and mode are sent
     * by enum name.
     */
    fun trackTestFinished(result: OnboardingTestResult, mode: OnboardingTestMode, errorCategory: String? = null) =
        track("onboarding_test_finished", "result" to result.name, "mode" to mode.name, "error_category" to errorCategory)

    fun trackCompleted(destination: String) = track("onboarding_completed", "destination" to destination)

    /**
     * mapOf keeps the last pair for a repeated key; with no pairs the event carries an empty map.
     */
    private fun track(name: String, vararg properties: Pair<String, Any?>) =
        analyticsDispatcher.dispatch(AnalyticsEvent(name, mapOf(*properties)))
}
