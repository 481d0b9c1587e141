/*
 * Top-level helpers: one turns an app error into a warm-session failure reason, the other flags
 * onboarding checkpoints that are keyboard tests.
 */
@file:JvmName("DictationFlowManagerKt")

package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.events.WarmSessionFailureReason
import com.almefen.flow.core.domain.audio.service.AudioRecorderFailureReason
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint

fun warmFailureReasonFor(error: AppError): WarmSessionFailureReason {
    // Safe casts and calls send non-recorder errors, and recorder errors missing any link, to
    // RECORDER_START_FAILED.
    return if ((error as? AudioError.RecorderFailure)?.throwable?.failure?.reason == AudioRecorderFailureReason.AUDIO_SESSION_ACTIVATION) {
        WarmSessionFailureReason.AUDIO_SESSION_ACTIVATION
    } else {
        WarmSessionFailureReason.RECORDER_START_FAILED
    }
}

internal fun OnboardingCheckpoint.isOnboardingKeyboardTest(): Boolean {
    // Every other checkpoint yields false.
    return this == OnboardingCheckpoint.FIRST_TEST ||
        this == OnboardingCheckpoint.QUICK_ACTIONS_TEST
}
