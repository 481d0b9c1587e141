/*
 * Runs the microphone part of onboarding as two steps: a permission request, then the choice of an
 * input device. Permission messages and grants come back through a PermissionFlowDelegate. Once
 * everything is granted, the microphone list is loaded, and the flow either skips ahead or shows a
 * picker with a device already chosen. buildSection rebuilds the blocks and steps from the stored
 * section state plus two in-memory feedback lists. Every change goes through
 * updateCurrentSectionState and is followed by onStateChanged, so the screen redraws.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.chat.MessageIcon
import com.almefen.flow.core.presentation.features.chat.MessageType
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSection
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionPayload
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStep
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker
import com.almefen.flow.core.presentation.features.onboarding.microphonePayloadOrDefault
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowDelegate
import com.almefen.flow.core.presentation.localization.OnboardingStringsCache
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import com.almefen.flow.core.presentation.platform.permission.PermissionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The two feedback lists are instance fields rather than part of OnboardingState, so they exist
 * only as long as this delegate instance does. The callbacks supplied by the owner are the only
 * way this class changes onboarding state or navigation.
 */
internal class OnboardingMicrophoneSectionDelegate(
    private val platformCapabilities: PlatformCapabilities,
    private val getAvailableMicrophonesUseCase: GetAvailableMicrophonesUseCase,
    private val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    private val onboardingTracker: OnboardingTracker,
    private val permissionOrchestrator: PermissionOrchestrator,
    private val coroutineScope: CoroutineScope,
    private val onStateChanged: () -> Unit,
    private val advanceToNextStep: () -> Unit,
    private val advanceToNextSection: () -> Unit,
    private val updateCurrentSectionState: ((OnboardingSectionState) -> OnboardingSectionState) -> Unit,
    private val markPermissionsCompleted: () -> Unit,
    onboardingStrings: OnboardingStringsCache,
    private val permissionStrings: PermissionStringsCache,
) : PermissionBackedOnboardingSectionDelegate {
    /**
     * Serves as the key for state.sectionState(id) and as the prefix of every step and block id
     * built below, for example "microphone-selection-picker".
     */
    override val id: String = "microphone"
    /**
     * This is a getter, so each read looks the title up again in the permission strings cache
     * instead of storing it once.
     */
    override val title: String
        get() = permissionStrings.permission(Permission.Microphone).sectionTitle
    override val primaryPermission: Permission = Permission.Microphone
    /**
     * onMessage appends each permission message and asks for a redraw. onAllGranted first marks
     * permissions as completed and then starts loading the microphones, which may move to the next
     * step or the next section.
     */
    override val permissionFlow = PermissionFlowDelegate(
        permissions = listOf(Permission.Microphone),
        orchestrator = permissionOrchestrator,
        onMessage = { message ->
            permissionFeedbackMessages += message
            onStateChanged()
        },
        onAllGranted = {
            markPermissionsCompleted()
            prepareMicrophoneSelectionAndAdvance()
        },
        coroutineScope = coroutineScope,
        false,
        false,
        false,
        { permission -> permissionStrings.permission(permission) },
    )

    private val onboardingStrings = onboardingStrings
    /**
     * Grows in arrival order. The index of each entry becomes part of its bubble id in
     * buildSection.
     */
    private val permissionFeedbackMessages = mutableListOf<ChatMessage>()
    /**
     * Cleared and given one new message on each successful save in continueSelection, so after
     * that it holds at most one entry.
     */
    private val selectionFeedbackMessages = mutableListOf<ChatMessage>()

    /**
     * Builds a new section on every call. currentStepIndex, isAwaitingContinue, permissionState
     * and the payload are copied over from the existing state. When the section is not in state
     * yet, these fall back to 0, false, null and an empty MicrophoneSelection.
     */
    override fun buildSection(state: OnboardingState): OnboardingSectionState {
        val existingState = state.sectionState(id)
        val payload = existingState?.microphonePayloadOrDefault() ?: OnboardingSectionPayload.MicrophoneSelection()
        val permissionBlocks = buildList {
            add(permissionFlow.introMessage(Permission.Microphone).toOnboardingBubble("$id-permission-intro"))
            // Ids follow the list position, so the second permission message becomes
            // "microphone-feedback-1".
            permissionFeedbackMessages.forEachIndexed { index, message ->
                add(message.toOnboardingBubble("$id-feedback-$index"))
            }
        }
        val selectionBlocks = buildList {
            add(
                OnboardingBlock.Bubble(
                    id = "$id-selection-intro",
                    speaker = BubbleSpeaker.APP,
                    text = onboardingStrings.onboarding().micSelectionIntro,
                    icon = MessageIcon.MIC,
                ),
            )
            // The picker is driven entirely by the payload. selectedMicrophoneId is null when
            // nothing is selected, and isLoading mirrors the flag set while the list is being
            // fetched.
            add(
                OnboardingBlock.MicrophonePicker(
                    id = "$id-selection-picker",
                    microphones = payload.availableMicrophones,
                    selectedMicrophoneId = payload.selectedMicrophone?.id,
                    isLoading = payload.isLoadingMicrophones,
                ),
            )
            selectionFeedbackMessages.forEachIndexed { index, message ->
                add(message.toOnboardingBubble("$id-selection-feedback-$index"))
            }
        }
        // currentStepIndex points into this list, so index 0 is the permission step and index 1 is
        // the selection step.
        val steps = buildList {
            add(
                OnboardingSectionStep(
                    id = "$id-permission",
                    kind = OnboardingSectionStepKind.PERMISSION,
                    title = onboardingStrings.onboarding().micPermissionStepTitle,
                    blocks = permissionBlocks,
                ),
            )
            add(
                OnboardingSectionStep(
                    id = "$id-selection",
                    kind = OnboardingSectionStepKind.MICROPHONE_SELECTION,
                    title = onboardingStrings.onboarding().micSelectionStepTitle,
                    blocks = selectionBlocks,
                ),
            )
        }
        return OnboardingSectionState(
            section = OnboardingSection(
                id = id,
                title = title,
                steps = steps,
            ),
            currentStepIndex = existingState?.currentStepIndex ?: 0,
            isAwaitingContinue = existingState?.isAwaitingContinue ?: false,
            permissionState = existingState?.permissionState,
            payload = payload,
        )
    }

    /**
     * Only changes selectedMicrophone in the payload, and null clears it. Nothing is written to
     * config until continueSelection runs.
     */
    override fun onSelectMicrophone(microphone: Microphone?) {
        updateCurrentSectionState { sectionState ->
            sectionState.copy(
                payload = sectionState.microphonePayloadOrDefault().copy(selectedMicrophone = microphone),
            )
        }
        onStateChanged()
    }

    /**
     * Only the selection step reacts here. On the permission step, or when there is no current
     * step, this call does nothing.
     */
    override fun onPrimaryAction(state: OnboardingState) {
        when (state.currentStep?.kind) {
            OnboardingSectionStepKind.MICROPHONE_SELECTION -> continueSelection(state)
            else -> Unit
        }
    }

    /**
     * Starts a coroutine in the shared scope that passes the state provider and this delegate to
     * the dispatcher. How long observation lasts depends on that call and on the scope.
     */
    fun startObservingAudioDeviceChanges(
        eventDispatcher: EventDispatcher,
        stateProvider: () -> OnboardingState,
    ) {
        coroutineScope.launch {
            eventDispatcher.observeAudioDeviceChanges(stateProvider, this@OnboardingMicrophoneSectionDelegate)
        }
    }

    /**
     * Does nothing unless the permission is granted right now. On success it replaces only the
     * list; the current selection stays as it is even if that device is no longer in the new list.
     */
    fun refreshAvailableMicrophones() {
        if (!hasMicrophonePermission()) return
        coroutineScope.launch {
            when (val result = getAvailableMicrophonesUseCase()) {
                is Result.Success -> {
                    updateCurrentSectionState { sectionState ->
                        sectionState.copy(
                            payload = sectionState.microphonePayloadOrDefault().copy(
                                availableMicrophones = result.data,
                            ),
                        )
                    }
                    onStateChanged()
                }

                is Result.Failure -> {
                    // Keeps the current microphone list when the refresh fails
                }
            }
        }
    }

    /**
     * Reloads only when the permission is granted, no permission request is in progress, and at
     * least one permission message has been recorded. If the section is entered with the
     * permission already granted and no recorded messages, nothing is loaded here.
     */
    override fun onSectionEntered() {
        if (hasMicrophonePermission() && permissionFlow.state.value.currentPermission == null && permissionFeedbackMessages.isNotEmpty()) {
            prepareMicrophoneSelection()
        }
    }

    /**
     * Sets the loading flag and redraws before the asynchronous fetch, so the picker shows a
     * loading state while it waits.
     */
    private fun prepareMicrophoneSelectionAndAdvance() {
        updateCurrentSectionState { sectionState ->
            sectionState.copy(
                payload = sectionState.microphonePayloadOrDefault().copy(
                    isLoadingMicrophones = true,
                ),
            )
        }
        onStateChanged()

        coroutineScope.launch {
            when (val result = getAvailableMicrophonesUseCase()) {
                is Result.Success -> {
                    val microphones = result.data
                    // Example: if the platform skip flag is on and there is one microphone, that
                    // microphone is selected and the section ends. With zero microphones
                    // selectedMicrophone becomes null and the section ends the same way.
                    if (shouldSkipMicrophoneSelection(microphones)) {
                        onboardingTracker.trackMicrophoneSelectionSkipped(
                            reason = "capability_skip",
                            microphoneCount = microphones.size,
                        )
                        updateCurrentSectionState { sectionState ->
                            sectionState.copy(
                                payload = sectionState.microphonePayloadOrDefault().copy(
                                    availableMicrophones = microphones,
                                    selectedMicrophone = microphones.firstOrNull(),
                                    isLoadingMicrophones = false,
                                ),
                            )
                        }
                        advanceToNextSection()
                    } else {
                        onboardingTracker.trackMicrophoneSelectionShown(microphones.size)
                        // Keeps an earlier choice if there is one. Otherwise it takes the first
                        // microphone marked isDefault, and failing that the first in the list. For
                        // [A, B(default)] with nothing selected yet, B is chosen.
                        updateCurrentSectionState { sectionState ->
                            val currentPayload = sectionState.microphonePayloadOrDefault()
                            sectionState.copy(
                                payload = currentPayload.copy(
                                    availableMicrophones = microphones,
                                    selectedMicrophone = currentPayload.selectedMicrophone
                                        ?: microphones.firstOrNull { it.isDefault }
                                        ?: microphones.firstOrNull(),
                                    isLoadingMicrophones = false,
                                ),
                            )
                        }
                        advanceToNextStep()
                    }
                    // Runs after either navigation call, so the redraw reflects both the new
                    // payload and the new position.
                    onStateChanged()
                }

                is Result.Failure -> {
                    // When loading fails, the selection step is skipped. The old list is kept, and
                    // only the loading flag is cleared before moving to the next section.
                    onboardingTracker.trackMicrophoneSelectionSkipped("load_failed")
                    updateCurrentSectionState { sectionState ->
                        sectionState.copy(
                            payload = sectionState.microphonePayloadOrDefault().copy(
                                isLoadingMicrophones = false,
                            ),
                        )
                    }
                    advanceToNextSection()
                    onStateChanged()
                }
            }
        }
    }

    /**
     * Does the same loading and preselection as prepareMicrophoneSelectionAndAdvance, but never
     * navigates. On failure it only clears the loading flag, and the user stays on the current
     * step.
     */
    private fun prepareMicrophoneSelection() {
        updateCurrentSectionState { sectionState ->
            sectionState.copy(
                payload = sectionState.microphonePayloadOrDefault().copy(
                    isLoadingMicrophones = true,
                ),
            )
        }
        onStateChanged()

        coroutineScope.launch {
            when (val result = getAvailableMicrophonesUseCase()) {
                is Result.Success -> {
                    val microphones = result.data
                    onboardingTracker.trackMicrophoneSelectionShown(microphones.size)
                    updateCurrentSectionState { sectionState ->
                        val currentPayload = sectionState.microphonePayloadOrDefault()
                        sectionState.copy(
                            payload = currentPayload.copy(
                                availableMicrophones = microphones,
                                selectedMicrophone = currentPayload.selectedMicrophone
                                    ?: microphones.firstOrNull { it.isDefault }
                                    ?: microphones.firstOrNull(),
                                isLoadingMicrophones = false,
                            ),
                        )
                    }
                    onStateChanged()
                }

                is Result.Failure -> {
                    onboardingTracker.trackMicrophoneSelectionSkipped("load_failed")
                    updateCurrentSectionState { sectionState ->
                        sectionState.copy(
                            payload = sectionState.microphonePayloadOrDefault().copy(
                                isLoadingMicrophones = false,
                            ),
                        )
                    }
                    onStateChanged()
                }
            }
        }
    }

    /**
     * Takes the selection from the state passed in. When nothing is selected, the event is tracked
     * with isDefault = true, and null is written as selectedMic.
     */
    private fun continueSelection(state: OnboardingState) {
        val selected = state.selectedMicrophone
        onboardingTracker.trackMicrophoneSelected(isDefault = selected == null)
        coroutineScope.launch {
            // If the config update fails, no feedback message is added, isAwaitingContinue stays
            // unchanged and nothing is redrawn.
            when (updateLocalConfigUseCase { config ->
                config.copy(selectedMic = selected?.id)
            }) {
                is Result.Success -> {
                    val strings = onboardingStrings.onboarding()
                    // Without a selection, the label falls back to the localized
                    // default-microphone text.
                    val selectedLabel = selected?.name ?: strings.micSelectedDefault
                    // Clearing first means that confirming again replaces the previous
                    // confirmation message instead of adding another one.
                    selectionFeedbackMessages.clear()
                    selectionFeedbackMessages += ChatMessage(
                        type = MessageType.USER,
                        text = strings.micSelectedFormat.replace("%1\$s", selectedLabel),
                    )
                    // Does not advance by itself; it sets isAwaitingContinue so the section waits
                    // for the user to continue.
                    updateCurrentSectionState { it.copy(isAwaitingContinue = true) }
                    onStateChanged()
                }

                is Result.Failure -> Unit
            }
        }
    }

    private fun shouldSkipMicrophoneSelection(microphones: List<Microphone>): Boolean {
        // Both conditions must hold. With the flag on, zero or one microphone skips selection,
        // while two or more show the picker. With the flag off, selection is never skipped.
        return platformCapabilities.skipMicrophoneSelection && microphones.size <= 1
    }

    private fun hasMicrophonePermission(): Boolean {
        // The status is checked synchronously on every call, so a permission revoked later is
        // noticed the next time this runs.
        return permissionOrchestrator.check(Permission.Microphone) is PermissionStatus.Granted
    }
}
