/*
 * Defines the actions the onboarding screen can send to its handler. They fall into three groups:
 * page navigation, steps of the permission flow, and controls for the first-run test. The three
 * data classes carry the value the user chose.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.language.model.Language

sealed interface OnboardingEvent {

    // Page actions.
    data object PrimaryAction : OnboardingEvent
    data object SecondaryAction : OnboardingEvent
    data object ContinuePage : OnboardingEvent

    // Permission actions.
    data object RequestCurrentPermission : OnboardingEvent
    data object ContinuePermissionFlow : OnboardingEvent
    data object OpenSettings : OnboardingEvent
    data object AcceptPermissionDisclosure : OnboardingEvent
    data object DismissPermissionDisclosure : OnboardingEvent
    data object SkipCurrentPermission : OnboardingEvent

    // First-run test actions.
    data object StopTest : OnboardingEvent
    data object RetryBubbleAttachment : OnboardingEvent
    data object OpenBubbleSettings : OnboardingEvent

    data class ToggleTestAutoDetect(val enabled: Boolean) : OnboardingEvent
    /**
     * Language and microphone selections are nullable, so a handler must accept a cleared choice
     * as well as a concrete one.
     */
    data class SelectTestLanguage(val language: Language?) : OnboardingEvent
    data class SelectMicrophone(val microphone: Microphone?) : OnboardingEvent
}
