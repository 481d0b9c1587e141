/*
 * Renders the first-run onboarding from OnboardingViewModel's state. The screen is a bar of
 * section progress, an animated page area, and an action area, with a permission disclosure sheet
 * laid over it while the state names a permission. pagerScreen picks the page, and its key lets
 * the fade run only when the welcome page, the section, or the paged step changes. Each page draws
 * its steps' blocks, mapping every block type to a chat bubble, message, text field, picker or
 * guide. Every action goes through the local onEvent wrapper, which can return the focus to the
 * test field before forwarding to the view model.
 */
package com.almefen.flow.ui.features.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.chat.MessageType
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.BubbleTone
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBubbleReadiness
import com.almefen.flow.core.presentation.features.onboarding.OnboardingEvent
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionPaging
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStep
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingViewModel
import com.almefen.flow.core.presentation.features.onboarding.testPayloadOrNull
import com.almefen.flow.ui.features.chat.ChatMessageItem
import com.almefen.flow.ui.features.chat.toResIcon
import com.almefen.flow.ui.features.permission.PermissionFlowActions
import com.almefen.flow.ui.features.permission.PermissionProminentDisclosureSheet
import com.almefen.flow.ui.features.root.LocalRootNavController
import com.almefen.flow.ui.foundation.components.custom.ActionButtonContent
import com.almefen.flow.ui.foundation.components.custom.GradientButton
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.bubble_unavailable_action
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import com.almefen.flow.ui.foundation.resources.permission_continue
import com.almefen.flow.ui.foundation.resources.permission_open_settings
import com.almefen.flow.ui.foundation.resources.permission_skip
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The first-run pager: the welcome page, then each section (microphone and other permissions,
 * languages, the first test) as one page, or one page per step for sections paged by step. The
 * actions below the page follow the current step; completion navigates the root on.
 */
@Composable
fun OnboardingScreen(viewModel: OnboardingViewModel = koinViewModel()) {
    // Effects navigate the root controller, not a nested one.
    val rootNavController = LocalRootNavController.current
    val state by viewModel.state.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        // Effects are collected for as long as the screen is composed, through
        // OnboardingScreenOnboardingScreenEffectClosure built with the root nav controller.
        // Because the key is Unit, that controller is captured once, at the first composition.
        viewModel.effect.collect(OnboardingScreenOnboardingScreenEffectClosure(rootNavController))
    }

    // One focus requester for the field the first test dictates into, so the pasted transcript
    // lands on this screen: the buttons that start and stop the test give the focus back to it.
    val testInputFocus = remember { FocusRequester() }
    // Only PrimaryAction and StopTest can move the focus, only when there is a current step, and
    // only when OnboardingTestInputFocusPolicy agrees. The policy is given the step kind, the
    // awaiting-continue flag and the current section's test payload, or null. The focus is
    // requested before the event is forwarded, so the field already has it when the view model
    // acts.
    val onEvent: (OnboardingEvent) -> Unit = { event ->
        val step = state.currentStep
        if (
            (event == OnboardingEvent.PrimaryAction || event == OnboardingEvent.StopTest) && step != null &&
            OnboardingTestInputFocusPolicy.shouldRestoreBeforeAction(
                stepKind = step.kind,
                isAwaitingContinue = state.isAwaitingStepContinue,
                testState = state.currentSectionState?.testPayloadOrNull(),
            )
        ) {
            // requestFocus throws when the requester is not attached to a composed field, for
            // example on a step with no text field. That failure is ignored, and the event is
            // still sent.
            runCatching { testInputFocus.requestFocus() }
        }
        viewModel.onEvent(event)
    }

    // The screen is a column of three parts: the progress bar, the page taking the remaining
    // height, and the actions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
            .padding(AppTheme.dimens.paddingLg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The progress bar stays outside the animated area, so it updates without fading.
        OnboardingProgress(state)
        // targetState changes whenever the state changes, but contentKey decides whether a new
        // page fades in. Changes that keep the same key update the current page in place.
        AnimatedContent(
            targetState = state.pagerScreen(),
            modifier = Modifier.weight(1f).fillMaxWidth(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            contentKey = { it.key() },
        ) { screen ->
            when (screen) {
                // Section pages show the section's visibleSteps. Step pages show only the step at
                // stepIndex in the full steps list, and an out-of-range index gives an empty page
                // instead of an exception.
                OnboardingPagerScreen.Welcome -> WelcomePage()
                is OnboardingPagerScreen.Section -> StepsPage(
                    steps = screen.sectionState.visibleSteps,
                    state = state,
                    testInputFocus = testInputFocus,
                    onEvent = onEvent,
                )
                is OnboardingPagerScreen.Step -> StepsPage(
                    steps = listOfNotNull(screen.sectionState.section.steps.getOrNull(screen.stepIndex)),
                    state = state,
                    testInputFocus = testInputFocus,
                    onEvent = onEvent,
                )
            }
        }
        // The actions stay outside the animated area, so they switch as soon as the step changes
        // instead of fading with the page.
        OnboardingActions(state, onEvent)
    }

    // The sheet is composed after the column, so it is drawn over the page while
    // prominentDisclosurePermission is non-null. Agreeing or declining goes through onEvent like
    // every other action.
    state.prominentDisclosurePermission?.let { permission ->
        PermissionProminentDisclosureSheet(
            permission = permission,
            onAgree = { onEvent(OnboardingEvent.AcceptPermissionDisclosure) },
            onNotNow = { onEvent(OnboardingEvent.DismissPermissionDisclosure) },
        )
    }
}

/** The page the state stands on: the welcome, a whole section, or one step of it. */
private fun OnboardingState.pagerScreen(): OnboardingPagerScreen {
    // With no current section state, the welcome page is shown.
    val sectionState = currentSectionState ?: return OnboardingPagerScreen.Welcome
    // The section's paging decides between one page for the whole section and one page per step.
    // This when is exhaustive, so a new paging mode needs a case here.
    return when (sectionState.section.paging) {
        OnboardingSectionPaging.SECTION -> OnboardingPagerScreen.Section(sectionState, currentSectionIndex)
        OnboardingSectionPaging.STEP -> OnboardingPagerScreen.Step(sectionState, currentSectionIndex, currentStepIndex)
    }
}

/** Pages change when the section or its paged step changes, not on every rebuild of their content. */
private fun OnboardingPagerScreen.key(): String = when (this) {
    // The section key leaves out the step index, so moving between steps of a SECTION-paged
    // section does not fade. A paged step carries both indices: section 2, step 1 gives
    // "step-2-1".
    OnboardingPagerScreen.Welcome -> "welcome"
    is OnboardingPagerScreen.Section -> "section-$sectionIndex"
    is OnboardingPagerScreen.Step -> "step-$sectionIndex-$stepIndex"
}

/** One bar per section, filled up to the current one, with the current section's title. */
@Composable
private fun OnboardingProgress(state: OnboardingState) {
    // Nothing is drawn on the welcome page or when there are no sections.
    if (state.isShowingWelcome || state.sections.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.dimens.paddingMd),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMd),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingSm)) {
            // A bar is filled when its index is at or below currentSectionIndex. With four
            // sections and currentSectionIndex 1, the first two bars are filled and the last two
            // are not.
            state.sections.indices.forEach { index ->
                Box(
                    Modifier
                        .weight(1f)
                        .height(4.dp)
                        .background(
                            if (index <= state.currentSectionIndex) AppTheme.colorScheme.primary else AppTheme.colorScheme.surfaceVariant,
                            RoundedCornerShape(2.dp),
                        ),
                )
            }
        }
        // The title only appears when the state has a current section.
        state.currentSection?.let { section ->
            Text(
                text = section.title,
                style = AppTheme.typography.labelLarge,
                color = AppTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

@Composable
private fun WelcomePage() {
    // The welcome content is centred vertically, with spacingLg between the icon, heading and
    // text.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg, Alignment.CenterVertically),
    ) {
        Icon(
            painter = painterResource(Res.drawable.fiber_smart_record),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = AppTheme.colorScheme.primary,
        )
        Text(
            text = "Welcome to Flow",
            style = AppTheme.typography.headlineMedium,
            color = AppTheme.colorScheme.onBackground,
        )
        // The intro text is given a fixed width of 420dp and is centred.
        Text(
            text = "Let's get your microphone, your languages and a first dictation ready. It takes a minute.",
            modifier = Modifier.width(420.dp),
            style = AppTheme.typography.bodyLarge,
            color = AppTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}

/** The steps on the page, each with its title and blocks, the latest one last. */
@Composable
private fun StepsPage(
    steps: List<OnboardingSectionStep>,
    state: OnboardingState,
    testInputFocus: FocusRequester,
    onEvent: (OnboardingEvent) -> Unit,
) {
    // The whole page scrolls as one, so any lazy list inside a block needs a bounded height.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg),
    ) {
        // Each step draws its optional title, then its optional subtitle, then its blocks in
        // order. Steps appear one after another in the order of the list.
        steps.forEach { step ->
            step.title?.let {
                Text(it, style = AppTheme.typography.titleLarge, color = AppTheme.colorScheme.onBackground)
            }
            step.subtitle?.let {
                Text(it, style = AppTheme.typography.bodyMedium, color = AppTheme.colorScheme.onSurfaceVariant)
            }
            // Each block is given its step as well, because the text field's enabled flag and its
            // focus effect depend on the step.
            step.blocks.forEach { block ->
                OnboardingBlockItem(block, step, state, testInputFocus, onEvent)
            }
        }
    }
}

@Composable
private fun OnboardingBlockItem(
    block: OnboardingBlock,
    step: OnboardingSectionStep,
    state: OnboardingState,
    testInputFocus: FocusRequester,
    onEvent: (OnboardingEvent) -> Unit,
) {
    // The when is exhaustive over block types. A bubble becomes a single-message chat group,
    // marked as both start and end of its group. An APP speaker maps to MessageType.APP and any
    // other speaker to USER, and the Success and Error tones set the success and error flags.
    when (block) {
        is OnboardingBlock.Bubble -> ChatMessageItem(
            chatMessage = ChatMessage(
                type = if (block.speaker == BubbleSpeaker.APP) MessageType.APP else MessageType.USER,
                text = block.text,
                icon = block.icon,
                success = block.tone == BubbleTone.Success,
                error = block.tone == BubbleTone.Error,
                isRecording = block.isRecording,
                hotkeys = block.hotkeys,
            ),
            isStartGroup = true,
            isEndGroup = true,
        )

        is OnboardingBlock.FullScreenMessage -> Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.dimens.paddingXl),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg),
        ) {
            // The icon is drawn only when the block has one, converted to a drawable through
            // toResIcon.
            block.icon?.let {
                Icon(
                    painter = painterResource(it.toResIcon()),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = AppTheme.colorScheme.primary,
                )
            }
            // The title and the message are centred under the optional icon.
            Text(block.title, style = AppTheme.typography.headlineSmall, textAlign = TextAlign.Center)
            Text(
                block.message,
                modifier = Modifier.width(460.dp),
                style = AppTheme.typography.bodyLarge,
                color = AppTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }

        is OnboardingBlock.TextFieldPrompt -> {
            // The typed text is remembered per block id, so a block with a new id starts empty.
            // The text stays in composition and is not passed to onEvent here.
            var text by remember(block.id) { mutableStateOf("") }
            // The field is enabled when either the block allows input or the step keeps input
            // enabled. It is attached to the shared test focus requester.
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp).focusRequester(testInputFocus),
                enabled = block.inputEnabled || step.keepInputEnabled,
                placeholder = { Text(block.placeholder) },
                supportingText = block.helperText?.let { helper -> { Text(helper) } },
            )
            // The test field takes the focus as its step appears, so a dictation started with the
            // hotkey pastes into it.
            LaunchedEffect(step.id) { runCatching { testInputFocus.requestFocus() } }
        }

        is OnboardingBlock.LanguagePicker -> LanguagePickerBlock(
            content = block,
            showAutoDetect = block.id.endsWith("-source-picker"),
            onSelectLanguage = { onEvent(OnboardingEvent.SelectTestLanguage(it)) },
            onAutoDetect = { onEvent(OnboardingEvent.ToggleTestAutoDetect(true)) },
        )

        is OnboardingBlock.MicrophonePicker -> MicrophonePickerBlock(block) { microphone ->
            onEvent(OnboardingEvent.SelectMicrophone(microphone))
        }

        is OnboardingBlock.PermissionGuide -> OnboardingPermissionAnimatedGuide(block.type)

        is OnboardingBlock.IosKeyboardSwitcherGuide -> Unit
    }
}

/**
 * Shows a spinner while the languages load and the rows once they are loaded. The caller turns on
 * the auto-detect row only for blocks whose id ends with "-source-picker". A chosen language is
 * sent as SelectTestLanguage, and auto-detect as ToggleTestAutoDetect(true).
 */
@Composable
private fun LanguagePickerBlock(
    content: OnboardingBlock.LanguagePicker,
    showAutoDetect: Boolean,
    onSelectLanguage: (Language) -> Unit,
    onAutoDetect: () -> Unit,
) {
    // While loading, only the spinner is drawn, and the early return skips the rows.
    if (content.isLoading) {
        CircularProgressIndicator(Modifier.size(28.dp))
        return
    }
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingSm)) {
        // The auto-detect row sits above the lazy list, so it does not scroll away with the
        // languages.
        if (showAutoDetect) {
            LanguageOptionRow("Auto-detect", "Detect the language automatically", content.isAutoDetectSelected, onAutoDetect)
        }
        // The same list is used for the count, the keys, the content types and the rows, so index
        // lookups stay in range.
        val items = content.languages
        // The max height is needed because this list sits inside the page's vertical scroll: an
        // unbounded lazy list there would fail to measure.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingSm),
        ) {
            // Rows are keyed by language code, so codes must be unique within languages. Each
            // row's content type and content come from the closures built with the same items.
            items(
                count = items.size,
                key = { index -> items[index].code },
                contentType = OnboardingScreenLanguagePickerBlockLambdaInlinedItemsContentTypeClosure(
                    OnboardingScreenLanguagePickerBlockLambdaInlinedItemsDefaultClosure,
                    items,
                ),
            ) { index ->
                // Called as a member: the row closure's composable invoke is not a lambda the list
                // could hold itself.
                OnboardingScreenLanguagePickerBlockLambdaInlinedItemsContentClosure(
                    items,
                    showAutoDetect,
                    content,
                    onSelectLanguage,
                ).invoke(this, index)
            }
        }
    }
}

/**
 * Lists the microphones as option rows and reports a tap through onSelect with the chosen
 * microphone.
 */
@Composable
private fun MicrophonePickerBlock(
    content: OnboardingBlock.MicrophonePicker,
    onSelect: (com.almefen.flow.core.domain.audio.entities.Microphone) -> Unit,
) {
    // While loading, only the spinner is drawn, as in the language picker.
    if (content.isLoading) {
        CircularProgressIndicator(Modifier.size(28.dp))
        return
    }
    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingSm)) {
        // A row is marked selected when its id equals selectedMicrophoneId. All microphones are
        // listed here, without a lazy list.
        content.microphones.forEach { microphone ->
            OptionRow(microphone.id == content.selectedMicrophoneId, { onSelect(microphone) }) {
                Column {
                    Text(microphone.name, style = AppTheme.typography.bodyLarge)
                    // The description line is shown only when it has non-blank text.
                    if (microphone.description.isNotBlank()) {
                        Text(
                            microphone.description,
                            style = AppTheme.typography.bodySmall,
                            color = AppTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The actions of the current step: the permission buttons while a permission is asked, Continue
 * once a step waits for it, the test's record and stop, and otherwise the step's primary button.
 */
@Composable
private fun OnboardingActions(state: OnboardingState, onEvent: (OnboardingEvent) -> Unit) {
    // The action column sits below the page, with spacingMd between its buttons.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimens.paddingMd),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMd),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both values are read on each recomposition, and every branch below decides from them.
        val step = state.currentStep
        val permissionState = state.currentPermissionState
        // The first matching branch wins, so the order matters. For example, a TEST step with
        // isAwaitingStepContinue shows Continue, which sends ContinuePage, instead of the record
        // buttons. A PERMISSION step that is awaiting continue falls through to that same
        // Continue.
        when {
            // On the welcome page, the start button sends the same PrimaryAction that later steps
            // use.
            state.isShowingWelcome -> ActionButton("Get started", onClick = { onEvent(OnboardingEvent.PrimaryAction) })

            // After the welcome page, no current step means no actions are shown.
            step == null -> Unit

            // The permission buttons are used only while a permission state exists and the step is
            // not yet waiting for its continue.
            step.kind == OnboardingSectionStepKind.PERMISSION && permissionState != null && !state.isAwaitingStepContinue ->
                PermissionFlowActions(
                    state = permissionState,
                    onRequestCurrent = { onEvent(OnboardingEvent.RequestCurrentPermission) },
                    onOpenSettings = { onEvent(OnboardingEvent.OpenSettings) },
                    onSkip = { onEvent(OnboardingEvent.SkipCurrentPermission) },
                    onContinue = { onEvent(OnboardingEvent.ContinuePermissionFlow) },
                )

            // The last page finishes the onboarding, even though the test before it left the
            // section waiting for its continue.
            step.kind == OnboardingSectionStepKind.COMPLETION ->
                ActionButton("Finish", onClick = { onEvent(OnboardingEvent.PrimaryAction) })

            // Continue sends ContinuePage, not PrimaryAction, so the view model can tell moving
            // past a waiting step apart from running the step's action.
            state.isAwaitingStepContinue ->
                ActionButton(stringResource(Res.string.permission_continue), onClick = { onEvent(OnboardingEvent.ContinuePage) })

            // The test shows one record button, followed by the bubble readiness notice under it.
            step.kind == OnboardingSectionStepKind.TEST -> {
                when {
                    // Stop is offered only while recording and not processing. Otherwise the
                    // button starts a recording, or reads "Transcribing…" and is disabled while
                    // processing. It is also disabled when the step cannot continue.
                    state.isTestRecording && !state.isProcessing ->
                        ActionButton("Stop recording", onClick = { onEvent(OnboardingEvent.StopTest) })

                    else -> ActionButton(
                        text = if (state.isProcessing) "Transcribing…" else "Start recording",
                        onClick = { onEvent(OnboardingEvent.PrimaryAction) },
                        enabled = step.canContinue && !state.isProcessing,
                    )
                }
                // The readiness line shows only for the test step, and it is empty when the bubble
                // is Ready.
                BubbleReadinessActions(state.bubbleReadiness, onEvent)
            }

            // Steps flagged continuesAutomatically get no buttons at all.
            step.continuesAutomatically -> Unit

            else -> {
                // A step's own label is used when present. Otherwise the label depends on the step
                // kind.
                ActionButton(
                    text = step.primaryButtonLabel ?: defaultPrimaryLabel(step.kind),
                    onClick = { onEvent(OnboardingEvent.PrimaryAction) },
                    enabled = step.isPrimaryButtonEnabled,
                )
                // The translation target is optional: it can be passed over without one.
                if (step.kind == OnboardingSectionStepKind.LANGUAGE_SELECTION && state.currentStepIndex > 0) {
                    // Skip appears only on LANGUAGE_SELECTION steps past index 0, and it sends
                    // ContinuePage instead of the primary action. The first language step, at
                    // index 0, has no skip.
                    TextButton(onClick = { onEvent(OnboardingEvent.ContinuePage) }) {
                        Text(stringResource(Res.string.permission_skip), color = AppTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
    }
}

/**
 * Gives the primary button's label when a step sets none: microphone selection has its own
 * wording, and every other kind uses the shared continue string.
 */
@Composable
private fun defaultPrimaryLabel(kind: OnboardingSectionStepKind): String = when (kind) {
    OnboardingSectionStepKind.MICROPHONE_SELECTION -> "Use this microphone"
    else -> stringResource(Res.string.permission_continue)
}

/** While the bubble the test records with is not on screen, why, and what can be done. */
@Composable
private fun BubbleReadinessActions(readiness: OnboardingBubbleReadiness, onEvent: (OnboardingEvent) -> Unit) {
    // The when is exhaustive over the readiness states, so a new state needs a case here.
    when (readiness) {
        // Nothing is shown once the bubble is ready.
        OnboardingBubbleReadiness.Ready -> Unit
        // Preparing only shows a hint and offers no action.
        OnboardingBubbleReadiness.Preparing -> Text(
            "Getting the bubble ready…",
            style = AppTheme.typography.bodySmall,
            color = AppTheme.colorScheme.onSurfaceVariant,
        )
        // A failed attachment offers a retry that sends RetryBubbleAttachment.
        OnboardingBubbleReadiness.Failed -> TextButton(onClick = { onEvent(OnboardingEvent.RetryBubbleAttachment) }) {
            Text(stringResource(Res.string.bubble_unavailable_action))
        }
        // When a permission is missing, the button opens the bubble's settings through
        // OpenBubbleSettings.
        OnboardingBubbleReadiness.PermissionRequired -> TextButton(onClick = { onEvent(OnboardingEvent.OpenBubbleSettings) }) {
            Text(stringResource(Res.string.permission_open_settings))
        }
    }
}
