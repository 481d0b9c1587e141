package com.almefen.flow.core.presentation.features.onboarding

import androidx.compose.runtime.Immutable
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState

/**
 * A section of the onboarding pager: a titled run of steps built by one section delegate.
 */
@Immutable
data class OnboardingSection(
    val id: String,
    val title: String,
    val steps: List<OnboardingSectionStep>,
    val paging: OnboardingSectionPaging = OnboardingSectionPaging.SECTION,
)

/**
 * How a section's steps are paged: [SECTION] keeps the section on one page whose steps follow one
 * another like a conversation; [STEP] gives every step a page of its own.
 */
enum class OnboardingSectionPaging {
    SECTION,
    STEP,
}

/**
 * Code branches on the kind of step. For example, observeAppErrors ends a test on a used-up quota
 * only while the step is TEST.
 */
enum class OnboardingSectionStepKind {
    PERMISSION,
    MICROPHONE_SELECTION,
    LANGUAGE_SELECTION,
    KEYBOARD_ACTIVATION,
    MESSAGE,
    TEST,
    QUICK_ACTIONS_TEST,
    COMPLETION,
}

/**
 * One step of a section. [primaryButtonLabel] overrides the screen's default label, and
 * [isPrimaryButtonEnabled] and [canContinue] gate the primary action. A step that
 * [continuesAutomatically] moves on without a button.
 */
@Immutable
data class OnboardingSectionStep(
    val id: String,
    val kind: OnboardingSectionStepKind,
    val title: String? = null,
    val subtitle: String? = null,
    val blocks: List<OnboardingBlock> = emptyList(),
    val primaryButtonLabel: String? = null,
    val isPrimaryButtonEnabled: Boolean = true,
    val canContinue: Boolean = true,
    val keepInputEnabled: Boolean = false,
    val continuesAutomatically: Boolean = false,
)

/**
 * A built section with its progress: the current step, whether it waits for the user's continue,
 * the permission flow behind it (permission sections only) and the section's own data.
 */
@Immutable
data class OnboardingSectionState(
    val section: OnboardingSection,
    val currentStepIndex: Int = 0,
    val isAwaitingContinue: Boolean = false,
    val permissionState: PermissionFlowState? = null,
    val payload: OnboardingSectionPayload? = null,
    val isActive: Boolean = false,
) {
    /**
     * Null when currentStepIndex is outside the steps, for example in an empty section or past the
     * last step.
     */
    val currentStep: OnboardingSectionStep?
        get() = section.steps.getOrNull(currentStepIndex)

    /**
     * A section paged as one page shows every step reached so far; a section paged by step shows
     * only the current one.
     */
    val visibleSteps: List<OnboardingSectionStep>
        get() = when (section.paging) {
            // take stops at the list size, so an index past the end shows every step. With index 1
            // of 3 steps, the first two are shown.
            OnboardingSectionPaging.SECTION -> section.steps.take(currentStepIndex + 1)
            // Empty when the index is out of range.
            OnboardingSectionPaging.STEP -> listOfNotNull(currentStep)
        }
}

/**
 * The data a section keeps between rebuilds. Each kind of section owns one payload type.
 */
sealed interface OnboardingSectionPayload {
    @Immutable
    data class MicrophoneSelection(
        val availableMicrophones: List<Microphone> = emptyList(),
        val selectedMicrophone: Microphone? = null,
        val isLoadingMicrophones: Boolean = false,
    ) : OnboardingSectionPayload

    @Immutable
    data class LanguageSelection(
        val availableLanguages: List<Language> = emptyList(),
        val selectedSourceLanguage: Language? = null,
        val autoDetectSourceEnabled: Boolean = false,
        val selectedTargetLanguage: Language? = null,
        val isLoadingLanguages: Boolean = false,
    ) : OnboardingSectionPayload

    /**
     * A test recording is transcribing while it records; once stopped it is processing until the
     * result (or the fallback) ends it.
     */
    @Immutable
    data class TestFlow(
        val hasStartedTest: Boolean = false,
        val isRecording: Boolean = false,
        val isTranscribing: Boolean = false,
        val currentHotkeys: List<String> = emptyList(),
    ) : OnboardingSectionPayload {
        /**
         * True only when isRecording is true and isTranscribing is false. The other three
         * combinations give false.
         */
        val isProcessing: Boolean
            get() = isRecording && !isTranscribing
    }
}

/**
 * No payload, or a payload of another kind, gives null.
 */
fun OnboardingSectionState.microphonePayloadOrNull(): OnboardingSectionPayload.MicrophoneSelection? =
    payload as? OnboardingSectionPayload.MicrophoneSelection

/**
 * No payload, or a payload of another kind, gives null.
 */
fun OnboardingSectionState.testPayloadOrNull(): OnboardingSectionPayload.TestFlow? =
    payload as? OnboardingSectionPayload.TestFlow

/** A missing or foreign payload gives a fresh one. */
fun OnboardingSectionState.microphonePayloadOrDefault(): OnboardingSectionPayload.MicrophoneSelection =
    microphonePayloadOrNull() ?: OnboardingSectionPayload.MicrophoneSelection()

/**
 * A missing or foreign payload gives a fresh LanguageSelection with nothing loaded or picked.
 */
fun OnboardingSectionState.languagePayloadOrDefault(): OnboardingSectionPayload.LanguageSelection =
    payload as? OnboardingSectionPayload.LanguageSelection ?: OnboardingSectionPayload.LanguageSelection()

/**
 * A fresh TestFlow has no test started and nothing recording.
 */
fun OnboardingSectionState.testPayloadOrDefault(): OnboardingSectionPayload.TestFlow =
    testPayloadOrNull() ?: OnboardingSectionPayload.TestFlow()
