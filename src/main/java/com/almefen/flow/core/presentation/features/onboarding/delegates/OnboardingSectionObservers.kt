package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.events.CrossEvent
import com.almefen.flow.core.domain.events.Event
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance

/**
 * A change of the capture devices refreshes the microphone list while the microphone section is
 * the current one.
 */
internal suspend fun EventDispatcher.observeAudioDeviceChanges(
    stateProvider: () -> OnboardingState,
    microphoneSection: OnboardingMicrophoneSectionDelegate,
) {
    // Updates that arrive while another section is current are dropped, not deferred.
    events.filterIsInstance<ConfigUpdatedEvent.Microphone>().collect {
        // The state is read anew for every update.
        if (stateProvider().currentSection?.id == microphoneSection.id) {
            microphoneSection.refreshAvailableMicrophones()
        }
    }
}

/**
 * A used-up monthly quota reported while the test step is on screen ends the test as quota
 * exceeded; other errors reach the test through the transcription events.
 */
internal suspend fun observeAppErrors(
    errorReporter: ErrorReporter,
    getState: () -> OnboardingState,
    testDelegate: OnboardingTestSectionDelegate,
    onMonthlyQuotaExceeded: () -> Unit,
) {
    errorReporter.errors.collect { error ->
        val state = getState()
        // All three conditions must hold. The same error on another section, or on another step of
        // the test section, is ignored.
        if (
            error == ProcessingError.MonthlyQuotaExceeded &&
            state.currentSection?.id == testDelegate.id &&
            state.currentStep?.kind == OnboardingSectionStepKind.TEST
        ) {
            onMonthlyQuotaExceeded()
        }
    }
}

/**
 * The keyboard extension reports through the cross-process events; any of them may mean its setup
 * proof is now stored, so the proof is looked for and the section rebuilt otherwise.
 */
internal class KeyboardEventCollector(
    private val delegate: IosKeyboardOnboardingSectionDelegate,
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        // Events from inside the process return at once, without a rebuild.
        if (value !is CrossEvent) return
        // When a proof is consumed, no rebuild is done here.
        if (!delegate.tryConsumeProof()) delegate.onStateChanged()
    }
}
