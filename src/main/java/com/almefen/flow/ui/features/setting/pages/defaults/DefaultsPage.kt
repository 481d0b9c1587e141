/*
 * Builds the settings page for dictation defaults: shortcuts, microphone, dictation languages,
 * translation and AI processing toggles. DefaultsPage gathers state from four view models, starts
 * their loading events once and collects two effect flows. It then passes plain state and event
 * lambdas to DefaultsContent, which draws the cards and whichever selection dialogs the state
 * flags ask for. Every user action goes back as an event to the view model that owns that state,
 * and the next emitted state redraws the page. CustomTextField and AiEnhancementCard are public
 * building blocks in the same theme, and a private luminance helper lets the text field tell dark
 * backgrounds from light ones.
 */
package com.almefen.flow.ui.features.setting.pages.defaults

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingEvent
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingState
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysEvent
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysState
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysViewModel
import com.almefen.flow.core.presentation.features.setting.language.LanguageEvent
import com.almefen.flow.core.presentation.features.setting.language.LanguageState
import com.almefen.flow.core.presentation.features.setting.language.LanguageViewModel
import com.almefen.flow.core.presentation.features.setting.microphone.MicrophoneEvent
import com.almefen.flow.core.presentation.features.setting.microphone.MicrophoneState
import com.almefen.flow.core.presentation.features.setting.microphone.MicrophoneViewModel
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities
import com.almefen.flow.ui.features.root.LocalSnackbarHostState
import com.almefen.flow.ui.features.setting.components.SettingsActionCard
import com.almefen.flow.ui.features.setting.components.SettingsToggleCard
import com.almefen.flow.ui.features.setting.hotkeys.HotkeysDialog
import com.almefen.flow.ui.features.setting.language.LanguagePickerDialog
import com.almefen.flow.ui.features.setting.language.LanguageSelectionDialog
import com.almefen.flow.ui.features.setting.microphone.MicrophoneSelectionDialog
import com.almefen.flow.ui.foundation.components.custom.GradientSwitch
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.setting_ai_enhancement_description
import com.almefen.flow.ui.foundation.resources.setting_ai_enhancement_title
import com.almefen.flow.ui.foundation.resources.setting_auto_detect_on
import com.almefen.flow.ui.foundation.resources.setting_change
import com.almefen.flow.ui.foundation.resources.setting_choose
import com.almefen.flow.ui.foundation.resources.setting_choose_dictation_language
import com.almefen.flow.ui.foundation.resources.setting_default_microphone_default
import com.almefen.flow.ui.foundation.resources.setting_default_microphone_title
import com.almefen.flow.ui.foundation.resources.setting_default_shortcuts_description
import com.almefen.flow.ui.foundation.resources.setting_default_shortcuts_title
import com.almefen.flow.ui.foundation.resources.setting_dictation_languages_title
import com.almefen.flow.ui.foundation.resources.setting_languages_selected_format
import com.almefen.flow.ui.foundation.resources.setting_live_transcription_description
import com.almefen.flow.ui.foundation.resources.setting_live_transcription_title
import com.almefen.flow.ui.foundation.resources.setting_realtime_translation_description
import com.almefen.flow.ui.foundation.resources.setting_realtime_translation_title
import com.almefen.flow.ui.foundation.resources.setting_smart_formatting_description
import com.almefen.flow.ui.foundation.resources.setting_smart_formatting_title
import com.almefen.flow.ui.foundation.resources.setting_target_language_description
import com.almefen.flow.ui.foundation.resources.setting_target_language_title
import com.almefen.flow.ui.foundation.theme.AppTheme

/**
 * The caller must pass the AI processing view model, while the other view models and the platform
 * capabilities come from Koin by default. This lets the caller share one AI instance with other
 * screens, and the language effect handler below needs that same instance.
 */
@Composable
fun DefaultsPage(
    aiProcessingViewModel: AiProcessingViewModel,
    hotkeysViewModel: HotkeysViewModel = koinViewModel(),
    microphoneViewModel: MicrophoneViewModel = koinViewModel(),
    languageViewModel: LanguageViewModel = koinViewModel(),
    platformCapabilities: PlatformCapabilities = koinInject()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // page stops reading state while it is in the background and resumes with the latest value.
    val aiProcessingState by aiProcessingViewModel.state.collectAsStateWithLifecycle()
    val hotkeysState by hotkeysViewModel.state.collectAsStateWithLifecycle()
    val languageState by languageViewModel.state.collectAsStateWithLifecycle()
    val microphoneState by microphoneViewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current

    // Keyed on Unit, so the three loading events are sent once each time the page enters
    // composition, not on every recomposition. The language picker further down reads
    // allLanguages, so it relies on LoadLanguages having filled that list.
    LaunchedEffect(Unit) {
        hotkeysViewModel.onEvent(HotkeysEvent.Initialize)
        microphoneViewModel.onEvent(MicrophoneEvent.LoadMicrophones)
        languageViewModel.onEvent(LanguageEvent.LoadLanguages)
    }

    // collect suspends for as long as the page stays composed. The effect is cancelled when the
    // page leaves and restarts if a different view model instance is passed in, which avoids a
    // second collector on the same flow.
    LaunchedEffect(aiProcessingViewModel) {
        aiProcessingViewModel.effect.collect(DefaultsPageDefaultsPageAiEffectClosure(snackbarHostState))
    }

    // Effects from the language view model are handed to a handler built from the AI view model,
    // so language events can reach AI processing state without the two view models referring to
    // each other.
    LaunchedEffect(languageViewModel) {
        languageViewModel.effect.collect(DefaultsPageDefaultsPageLanguageEffectClosure(aiProcessingViewModel))
    }

    // Read once per composition and used only to decide whether the shortcut card is shown. The
    // hotkeys dialog further down depends only on its own state flag.
    val supportsHotkeyTrigger = platformCapabilities.supportsHotkeyTrigger
    DefaultsContent(
        aiProcessingState = aiProcessingState,
        hotkeysState = hotkeysState,
        microphoneState = microphoneState,
        languageState = languageState,
        supportsHotkeyTrigger = supportsHotkeyTrigger,
        onAiProcessingEvent = aiProcessingViewModel::onEvent,
        onHotkeysEvent = hotkeysViewModel::onEvent,
        onMicrophoneEvent = microphoneViewModel::onEvent,
        onLanguageEvent = languageViewModel::onEvent
    )
}

/**
 * Stateless: it renders only from the state objects it receives and reports every interaction
 * through the four event lambdas, so it can be driven by any state values without view models.
 */
@Composable
private fun DefaultsContent(
    aiProcessingState: AiProcessingState,
    hotkeysState: HotkeysState,
    microphoneState: MicrophoneState,
    languageState: LanguageState,
    supportsHotkeyTrigger: Boolean,
    onAiProcessingEvent: (AiProcessingEvent) -> Unit,
    onHotkeysEvent: (HotkeysEvent) -> Unit,
    onMicrophoneEvent: (MicrophoneEvent) -> Unit,
    onLanguageEvent: (LanguageEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)

    ) {
        // Each item below is a separate lazy entry spaced 24.dp apart. The bottom padding keeps
        // the last card clear of the list edge when it is scrolled fully up.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            // The shortcut card is left out of the list entirely on platforms without hotkey
            // triggers, so the microphone card becomes the first item.
            if (supportsHotkeyTrigger) {
                item {
                    SettingsActionCard(
                        title = stringResource(Res.string.setting_default_shortcuts_title),
                        description = stringResource(Res.string.setting_default_shortcuts_description),
                        buttonText = stringResource(Res.string.setting_change),
                        onButtonClick = {
                            onHotkeysEvent(HotkeysEvent.ShowHotkeysDialog)
                        }
                    )
                }
            }

            item {
                SettingsActionCard(
                    title = stringResource(Res.string.setting_default_microphone_title),
                    description = microphoneState.selectedMicrophone?.name ?: stringResource(Res.string.setting_default_microphone_default),
                    buttonText = stringResource(Res.string.setting_change),
                    onButtonClick = {
                        onMicrophoneEvent(MicrophoneEvent.ShowDialog)
                    }
                )
            }

            item {
                HorizontalDivider()
            }

            item {
                SettingsActionCard(
                    title = stringResource(Res.string.setting_dictation_languages_title),
                    description = languageState.toSelectedLanguagesDescription(),
                    buttonText = stringResource(Res.string.setting_change),
                    onButtonClick = { onLanguageEvent(LanguageEvent.ShowDialog) }
                )
            }

            item {
                SettingsToggleCard(
                    title = stringResource(Res.string.setting_realtime_translation_title),
                    description = stringResource(Res.string.setting_realtime_translation_description),
                    checked = aiProcessingState.enableTranslation,
                    onCheckedChange = {
                        onAiProcessingEvent(AiProcessingEvent.ToggleTranslation)
                    }
                )
            }

            // The target-language card exists only while translation is on. Turning translation
            // off removes the item from the list but does not clear translationTargetLanguage.
            if (aiProcessingState.enableTranslation) {
                item {
                    // The button text joins the chosen language's flag and name with a space. When
                    // no target is set (null), it shows the generic choose text instead.
                    SettingsActionCard(
                        title = stringResource(Res.string.setting_target_language_title),
                        description = stringResource(Res.string.setting_target_language_description),
                        buttonText = aiProcessingState.translationTargetLanguage?.let { "${it.flag} ${it.name}" }
                            ?: stringResource(Res.string.setting_choose),
                        onButtonClick = {
                            onAiProcessingEvent(AiProcessingEvent.ShowLanguageDialog)
                        }
                    )
                }
            }

            item {
                SettingsToggleCard(
                    title = stringResource(Res.string.setting_live_transcription_title),
                    description = stringResource(Res.string.setting_live_transcription_description),
                    checked = aiProcessingState.liveTranscription,
                    onCheckedChange = {
                        onAiProcessingEvent(AiProcessingEvent.ToggleLiveTranscription)
                    }
                )
            }

            item {
                SettingsToggleCard(
                    title = stringResource(Res.string.setting_smart_formatting_title),
                    description = stringResource(Res.string.setting_smart_formatting_description),
                    checked = aiProcessingState.smartFormat,
                    onCheckedChange = {
                        onAiProcessingEvent(AiProcessingEvent.ToggleSmartFormat)
                    }
                )
            }

            item {
                SettingsToggleCard(
                    title = stringResource(Res.string.setting_ai_enhancement_title),
                    description = stringResource(Res.string.setting_ai_enhancement_description),
                    checked = aiProcessingState.aiEnhancement,
                    onCheckedChange = {
                        onAiProcessingEvent(AiProcessingEvent.ToggleAiEnhancement)
                    }
                )
            }
        }
    }

    // The dialogs sit outside the lazy list, so they are never recycled or scrolled away, and each
    // appears solely from its state flag.
    if (hotkeysState.showHotkeysDialog) {
        HotkeysDialog(
            state = hotkeysState,
            onEvent = onHotkeysEvent
        )
    }

    // The dialog highlights temporarySelection while the card above shows selectedMicrophone.
    // Picking a microphone sends SelectMicrophone, and only the confirm button sends
    // SaveSelection.
    if (microphoneState.showDialog) {
        MicrophoneSelectionDialog(
            microphones = microphoneState.availableMicrophones,
            selectedMicrophone = microphoneState.temporarySelection,
            onMicrophoneSelected = { microphone ->
                onMicrophoneEvent(MicrophoneEvent.SelectMicrophone(microphone))
            },
            onDismiss = {
                onMicrophoneEvent(MicrophoneEvent.HideDialog)
            },
            onConfirm = {
                onMicrophoneEvent(MicrophoneEvent.SaveSelection)
            }
        )
    }

    // As with the microphone dialog, language toggles and the auto-detect switch act on the
    // temporary fields, and the choice is committed only when the confirm button sends
    // SaveSelection.
    if (languageState.showDialog) {
        LanguageSelectionDialog(
            languages = languageState.multiSelectLanguages,
            selectedLanguages = languageState.temporarySelection,
            autoDetectEnabled = languageState.temporaryAutoDetect,
            onLanguageToggle = { language ->
                onLanguageEvent(LanguageEvent.ToggleLanguageSelection(language))
            },
            onAutoDetectToggle = { enabled ->
                onLanguageEvent(LanguageEvent.ToggleAutoDetect(enabled))
            },
            onDismiss = { onLanguageEvent(LanguageEvent.HideDialog) },
            onConfirm = { onLanguageEvent(LanguageEvent.SaveSelection) }
        )
    }

    // Single-choice picker for the translation target. It lists languageState.allLanguages rather
    // than the multi-select list used for dictation, and it is shown by a flag in the AI
    // processing state.
    if (aiProcessingState.showLanguagePickerDialog) {
        LanguagePickerDialog(
            languages = languageState.allLanguages,
            selectedLanguage = aiProcessingState.translationTargetLanguage,
            onLanguageSelected = { language ->
                onAiProcessingEvent(AiProcessingEvent.ChangeTranslationTargetLanguage(language))
            },
            onDismiss = {
                onAiProcessingEvent(AiProcessingEvent.HideLanguageDialog)
            }
        )
    }
}

/**
 * The borderColor parameter is not read. The border color is chosen from focus and theme
 * brightness instead, while backgroundColor applies whenever the field is unfocused or the theme
 * is light.
 */
@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = "",
    modifier: Modifier = Modifier,
    borderColor: Color = Color.Gray,
    backgroundColor: Color = Color.Transparent,
    singleLine: Boolean = false,
    minHeight: Dp = 44.dp
) {
    // A remembered interaction source is shared with BasicTextField, so focus changes in the field
    // recompose this function and switch the border and background.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The threshold splits at mid brightness. A black background gives 0.0 and counts as dark,
    // while a grey with every channel at 0.5 gives exactly 0.5 and, not being below it, counts as
    // light.
    val isDarkTheme = AppTheme.colorScheme.background.luminance() < 0.5f
    val focusBlue = Color(0xFF1877F2)

    // Focus comes first, so a focused field gets the blue border in both themes. Otherwise dark
    // themes use a translucent white and light themes a translucent grey.
    val actualBorderColor = when {
        isFocused -> focusBlue
        isDarkTheme -> Color.White.copy(alpha = 0.25f)
        else -> Color.Gray.copy(alpha = 0.3f)
    }

    // Only a focused field in a dark theme gets the faint white fill. In every other case the
    // caller's backgroundColor is used.
    val actualBackgroundColor = if (isFocused && isDarkTheme) {
        Color.White.copy(alpha = 0.05f)
    } else {
        backgroundColor
    }

    val textStyle = MaterialTheme.typography.bodyMedium.copy(
        fontSize = 14.sp,
        color = AppTheme.colorScheme.onSurface
    )

    // Modifier order matters here. Background and border are drawn on the field's full size, and
    // the padding applied after them insets the text, so the text sits 14.dp by 10.dp inside the
    // border. The border thickens from 1.dp to 1.5.dp on focus.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .defaultMinSize(minHeight = minHeight)
            .background(
                actualBackgroundColor,
                RoundedCornerShape(8.dp)
            )
            .border(
                if (isFocused) 1.5.dp else 1.dp,
                actualBorderColor,
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 14.dp, vertical = 10.dp),
        textStyle = textStyle,
        singleLine = singleLine,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder shows only while the value is empty and is drawn first.
                // innerTextField is called after it, so the cursor and typed text are laid over
                // the same start-aligned spot.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.4f),
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * A standalone card with the same AI enhancement title, description and toggle used in the list
 * above. Flipping the switch sends ToggleAiEnhancement and does not pass the new value, so the
 * view model decides the resulting state.
 */
@Composable
fun AiEnhancementCard(
    state: AiProcessingState,
    onEvent: (AiProcessingEvent) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface)
    ) {
        Box {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(
                    text = stringResource(Res.string.setting_ai_enhancement_title),
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                    color = AppTheme.colorScheme.onSurface
                )

                Text(
                    text = stringResource(Res.string.setting_ai_enhancement_description),
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.4f),
                    modifier = Modifier.padding(top = 4.dp)
                )

                // align(Alignment.End) works here because the switch is a direct child of the
                // Column, which pushes it to the right edge under the text.
                GradientSwitch(
                    enabled = state.aiEnhancement,
                    onEnabledChange = { onEvent(AiProcessingEvent.ToggleAiEnhancement) },
                    modifier = Modifier.align(Alignment.End)
                )
            }
        }
    }
}

@Composable
private fun LanguageState.toSelectedLanguagesDescription(): String {
    // The branch order sets priority: auto-detect wins even when languages are selected. With
    // auto-detect off and three languages selected, the format string receives 3, and with none
    // selected the prompt to choose a language is shown.
    return when {
        autoDetectEnabled -> stringResource(Res.string.setting_auto_detect_on)
        selectedLanguages.isEmpty() -> stringResource(Res.string.setting_choose_dictation_language)
        else -> stringResource(Res.string.setting_languages_selected_format, selectedLanguages.size)
    }
}

// Perceived brightness from weighted RGB channels.
private fun Color.luminance(): Float {
    // The weights add up to 1.0, so channels in 0..1 give a result in 0..1. Alpha is ignored, so a
    // translucent background is judged by its color alone.
    return 0.299f * red + 0.587f * green + 0.114f * blue
}
