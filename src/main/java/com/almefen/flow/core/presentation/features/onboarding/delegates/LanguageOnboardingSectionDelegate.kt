/*
 * Runs the two language steps of onboarding, one for the source language and one for the target
 * language, from a single LanguageSelection payload kept in the current section state. Entering
 * the section makes sure that payload exists and starts an asynchronous load of the available
 * languages and the user config, which seeds the selections. Every user change rewrites the
 * payload through updateCurrentSectionState and then calls onStateChanged. buildSection turns the
 * payload back into steps, button labels and enabled flags. The primary action writes the current
 * step's choice to the user config and advances only when that write succeeds.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.onSuccess
import com.almefen.flow.core.domain.values.zip
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSection
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionPaging
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionPayload
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStep
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionStepKind
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import com.almefen.flow.core.presentation.features.onboarding.languagePayloadOrDefault
import com.almefen.flow.core.presentation.localization.OnboardingStringsCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The host supplies the callbacks; updateCurrentSectionState receives a transform from old to new
 * section state, so each edit here is written as a copy of the section it is given.
 */
internal class LanguageOnboardingSectionDelegate(
    private val getLanguagesUseCase: GetLanguagesUseCase,
    private val getUserConfigUseCase: GetUserConfigUseCase,
    private val updateUserConfigUseCase: UpdateUserConfigUseCase,
    private val coroutineScope: CoroutineScope,
    private val onStateChanged: () -> Unit,
    private val advanceToNextStep: () -> Unit,
    private val updateCurrentSectionState: ((OnboardingSectionState) -> OnboardingSectionState) -> Unit,
    private val strings: OnboardingStringsCache,
) : OnboardingSectionDelegate {

    override val id: String = SECTION_LANGUAGE

    override val title: String
        get() = strings.onboarding().languageSectionTitle

    override fun onSectionEntered() {
        // Puts a language payload on the section before the load writes into it, so the later copy
        // calls always find that payload shape.
        updateCurrentSectionState { section ->
            section.copy(payload = section.languagePayloadOrDefault())
        }
        loadLanguages()
        onStateChanged()
    }

    /**
     * Keeps currentStepIndex and isAwaitingContinue from any existing state, so rebuilding never
     * moves the user back; without existing state it starts at step 0 with a fresh
     * LanguageSelection.
     */
    override fun buildSection(state: OnboardingState): OnboardingSectionState {
        val existingState = state.sectionState(id)
        val payload = existingState?.languagePayloadOrDefault() ?: OnboardingSectionPayload.LanguageSelection()
        return OnboardingSectionState(
            section = OnboardingSection(
                id = id,
                title = title,
                steps = listOf(
                    buildSourceLanguageStep(payload),
                    buildTargetLanguageStep(payload)
                ),
                paging = OnboardingSectionPaging.STEP
            ),
            currentStepIndex = existingState?.currentStepIndex ?: 0,
            isAwaitingContinue = existingState?.isAwaitingContinue ?: false,
            payload = payload
        )
    }

    override fun onPrimaryAction(state: OnboardingState) {
        // Ignores taps while a step waits for its continue or a save is still processing, so a
        // double tap cannot launch two config writes.
        if (state.isAwaitingStepContinue || state.isProcessing) return

        // Any step index other than the two listed does nothing.
        when (state.currentStepIndex) {
            LANGUAGE_SOURCE_STEP_INDEX -> saveSourceLanguageSelection(state)
            LANGUAGE_TARGET_STEP_INDEX -> saveTargetLanguageSelection(state)
        }
    }

    /**
     * Turning auto-detect on clears the chosen source language; turning it off keeps the current
     * value, which is null after an earlier enable, so the button stays disabled until a language
     * is picked.
     */
    override fun onToggleTestAutoDetect(enabled: Boolean) {
        updateCurrentSectionState { section ->
            val payload = section.languagePayloadOrDefault()
            section.copy(
                payload = payload.copy(
                    autoDetectSourceEnabled = enabled,
                    selectedSourceLanguage = if (enabled) null else payload.selectedSourceLanguage
                )
            )
        }
        onStateChanged()
    }

    /**
     * The picked language goes to whichever step is current.
     */
    override fun onSelectTestLanguage(language: Language?) {
        updateCurrentSectionState { section ->
            val payload = section.languagePayloadOrDefault()
            // On the source step, a null language means auto-detect: picking null sets
            // autoDetectSourceEnabled to true, and picking any language sets it to false.
            if (section.currentStepIndex == LANGUAGE_SOURCE_STEP_INDEX) {
                section.copy(
                    payload = payload.copy(
                        selectedSourceLanguage = language,
                        autoDetectSourceEnabled = language == null
                    )
                )
            } else {
                section.copy(payload = payload.copy(selectedTargetLanguage = language))
            }
        }
        onStateChanged()
    }

    private fun buildSourceLanguageStep(payload: OnboardingSectionPayload.LanguageSelection): OnboardingSectionStep {
        val onboardingStrings = strings.onboarding()
        // Auto-detect takes priority over a selected language when choosing the label.
        val languageButtonLabel = when {
            payload.autoDetectSourceEnabled -> onboardingStrings.languageUseAutoDetect
            // The format's "%1$s" placeholder is replaced by the language name, so a format of
            // "Use %1$s" with the name French gives "Use French".
            payload.selectedSourceLanguage != null -> onboardingStrings.languageUseFormat
                .replace("%1\$s", payload.selectedSourceLanguage.name)
            else -> onboardingStrings.languageChoose
        }
        // The enabled rule here matches the guards in saveSourceLanguageSelection, so a tap on an
        // enabled button always reaches the config write.
        return OnboardingSectionStep(
            id = "$id-source",
            kind = OnboardingSectionStepKind.LANGUAGE_SELECTION,
            title = onboardingStrings.languageSourceTitle,
            subtitle = onboardingStrings.languageSourceSubtitle,
            blocks = listOf(
                OnboardingBlock.LanguagePicker(
                    id = "$id-source-picker",
                    languages = payload.availableLanguages,
                    selectedLanguageCode = payload.selectedSourceLanguage?.code,
                    isAutoDetectSelected = payload.autoDetectSourceEnabled,
                    isLoading = payload.isLoadingLanguages
                )
            ),
            primaryButtonLabel = languageButtonLabel,
            isPrimaryButtonEnabled = !payload.isLoadingLanguages &&
                (payload.autoDetectSourceEnabled || payload.selectedSourceLanguage != null)
        )
    }

    /**
     * The target step offers no auto-detect, so isAutoDetectSelected is fixed at false and the
     * button needs a chosen target language.
     */
    private fun buildTargetLanguageStep(payload: OnboardingSectionPayload.LanguageSelection): OnboardingSectionStep {
        val onboardingStrings = strings.onboarding()
        val buttonLabel = payload.selectedTargetLanguage?.let {
            onboardingStrings.languageTranslateFormat.replace("%1\$s", it.name)
        } ?: onboardingStrings.languageChooseTarget
        return OnboardingSectionStep(
            id = "$id-target",
            kind = OnboardingSectionStepKind.LANGUAGE_SELECTION,
            title = onboardingStrings.languageTargetTitle,
            subtitle = onboardingStrings.languageTargetSubtitle,
            blocks = listOf(
                OnboardingBlock.LanguagePicker(
                    id = "$id-target-picker",
                    languages = payload.availableLanguages,
                    selectedLanguageCode = payload.selectedTargetLanguage?.code,
                    isAutoDetectSelected = false,
                    isLoading = payload.isLoadingLanguages
                )
            ),
            primaryButtonLabel = buttonLabel,
            isPrimaryButtonEnabled = !payload.isLoadingLanguages && payload.selectedTargetLanguage != null
        )
    }

    /**
     * Sets the loading flag and notifies before the coroutine starts, so the pickers show loading
     * and both primary buttons stay disabled until the result arrives.
     */
    private fun loadLanguages() {
        updateCurrentSectionState { section ->
            section.copy(payload = section.languagePayloadOrDefault().copy(isLoadingLanguages = true))
        }
        onStateChanged()

        coroutineScope.launch {
            // Both calls run in this coroutine and their results are zipped, so the success branch
            // receives the languages and the config together as one pair.
            val result = zip(getLanguagesUseCase(), getUserConfigUseCase())

            // On success, the source selection is left null when auto-detect is on; otherwise it
            // takes the first configured language. For example, config languages [de, fr] with
            // autoDetect false select de. The target language is taken from the config as it
            // stands.
            result
                .onSuccess { (languages, userConfig) ->
                    updateCurrentSectionState { section ->
                        section.copy(
                            payload = section.languagePayloadOrDefault().copy(
                                availableLanguages = languages,
                                selectedSourceLanguage = userConfig.languages.takeUnless { userConfig.autoDetect }?.firstOrNull(),
                                autoDetectSourceEnabled = userConfig.autoDetect,
                                selectedTargetLanguage = userConfig.translationTargetLanguage,
                                isLoadingLanguages = false
                            )
                        )
                    }
                    onStateChanged()
                }
                .onFailure {
                    // Fall back to auto-detect when languages or config cannot be loaded
                    updateCurrentSectionState { section ->
                        section.copy(
                            payload = section.languagePayloadOrDefault().copy(
                                autoDetectSourceEnabled = true,
                                isLoadingLanguages = false
                            )
                        )
                    }
                    onStateChanged()
                }
        }
    }

    /**
     * The payload is read once here, and the launched coroutine uses that snapshot, so later edits
     * to the section do not change what gets saved.
     */
    private fun saveSourceLanguageSelection(state: OnboardingState) {
        val payload = state.currentSectionState?.languagePayloadOrDefault() ?: return
        if (payload.isLoadingLanguages) return
        // With neither auto-detect nor a chosen language, there is nothing to save, and the method
        // returns without touching the config.
        if (!payload.autoDetectSourceEnabled && payload.selectedSourceLanguage == null) return

        coroutineScope.launch {
            updateUserConfigUseCase { config ->
                config.copy(
                    languages = when {
                        // With auto-detect on, the stored languages list is kept as it was instead
                        // of being cleared.
                        payload.autoDetectSourceEnabled -> config.languages
                        payload.selectedSourceLanguage != null -> listOf(payload.selectedSourceLanguage)
                        else -> emptyList()
                    },
                    autoDetect = payload.autoDetectSourceEnabled
                )
            }.onSuccess {
                // The step advances only after the config write succeeds; on failure the user
                // stays on the same step with no state change. A failed language load left the
                // target step with nothing to pick, so the languages are loaded again here.
                advanceToNextStep()
                onStateChanged()
                // This checks the snapshot taken before the save, so an empty list here means the
                // earlier load produced no languages.
                if (payload.availableLanguages.isEmpty()) loadLanguages()
            }
        }
    }

    /**
     * The target save stores selectedTargetLanguage from the snapshot and advances only if the
     * config update succeeds.
     */
    private fun saveTargetLanguageSelection(state: OnboardingState) {
        val payload = state.currentSectionState?.languagePayloadOrDefault() ?: return
        if (payload.isLoadingLanguages) return

        coroutineScope.launch {
            updateUserConfigUseCase { config ->
                config.copy(translationTargetLanguage = payload.selectedTargetLanguage)
            }.onSuccess {
                advanceToNextStep()
                onStateChanged()
            }
        }
    }

    /**
     * The two step indices must match the order of the steps list built in buildSection: source
     * first, then target.
     */
    private companion object {
        const val SECTION_LANGUAGE = "language"
        const val LANGUAGE_SOURCE_STEP_INDEX = 0
        const val LANGUAGE_TARGET_STEP_INDEX = 1
    }
}
