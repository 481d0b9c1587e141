/*
 * Renders the personalization settings screen from one SettingsViewModel state snapshot and turns
 * each user action into a SettingsEvent sent back through onEvent. The page only reads state and
 * capability flags. Every change goes through the view model: sounds, bubble on or off, attach
 * retry, theme, language and app restart. The new state then flows back in and recomposes the
 * page. Both bubble rows are added only when PlatformCapabilities reports overlay support. The
 * bubble helper text is picked once per recomposition by a prioritized when and then reused by the
 * toggle row.
 */
package com.almefen.flow.ui.features.setting.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.locale.AppDisplayLanguage
import com.almefen.flow.core.presentation.coordinator.BubbleEligibility
import com.almefen.flow.core.presentation.coordinator.BubbleIneligibilityReason
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceState
import com.almefen.flow.core.presentation.coordinator.BubbleSurfaceUnavailableReason
import com.almefen.flow.core.presentation.features.setting.SettingsEvent
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.locale.shouldShowRestartButton
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities
import com.almefen.flow.ui.features.setting.components.SettingsActionCard
import com.almefen.flow.ui.features.setting.components.SettingsDropdownCard
import com.almefen.flow.ui.features.setting.components.SettingsToggleCard
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.bubble_unavailable_action
import com.almefen.flow.ui.foundation.resources.language_english
import com.almefen.flow.ui.foundation.resources.language_spanish
import com.almefen.flow.ui.foundation.resources.language_system_default
import com.almefen.flow.ui.foundation.resources.personalization_app_display_language
import com.almefen.flow.ui.foundation.resources.personalization_app_display_language_desc
import com.almefen.flow.ui.foundation.resources.personalization_app_theme
import com.almefen.flow.ui.foundation.resources.personalization_app_theme_desc
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_attach_failed
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_desc
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_permission_required
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_sign_in_required
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_starting
import com.almefen.flow.ui.foundation.resources.personalization_interaction_sounds
import com.almefen.flow.ui.foundation.resources.personalization_interaction_sounds_desc
import com.almefen.flow.ui.foundation.resources.personalization_language_restart_notice
import com.almefen.flow.ui.foundation.resources.personalization_theme_dark
import com.almefen.flow.ui.foundation.resources.personalization_theme_light
import com.almefen.flow.ui.foundation.resources.personalization_theme_system
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Personalization settings page.
 *
 * Maps the coordinator's bubble visibility state to the bubble helper copy;
 * it never starts the service or requests a permission.
 */
@Composable
fun PersonalizationPage(
    settingsViewModel: SettingsViewModel,
) {
    // Resolved from the Koin container. Its supportsBubbleOverlay flag decides whether the bubble
    // rows exist at all, and its supportsAppRestart flag feeds the restart button check near the
    // end.
    val platformCapabilities = koinInject<PlatformCapabilities>()
    // Collected with lifecycle awareness, so collection pauses while the lifecycle is below
    // started. Each new state recomposes the page and re-evaluates every condition below.
    val uiState by settingsViewModel.state.collectAsStateWithLifecycle()

    // The outer column fills the screen with 16dp padding, and the LazyColumn inside it takes the
    // remaining space and does the scrolling.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Extract theme names for dropdown display
        val themeLight = stringResource(Res.string.personalization_theme_light)
        val themeDark = stringResource(Res.string.personalization_theme_dark)
        val themeSystem = stringResource(Res.string.personalization_theme_system)

        // All three reads come from the same state snapshot, so the helper text and the retry card
        // condition below are decided against identical eligibility and surface values.
        val bubbleVisibility = uiState.bubbleVisibility
        val eligibility = bubbleVisibility.eligibility
        val surface = bubbleVisibility.surface
        // Branch order is the priority, and the first true condition wins. Example: signed out,
        // bubble enabled, surface Failed gives the sign-in text, not the attach-failed text.
        // Example: signed in, bubble disabled, surface Attaching gives the plain description.
        val bubbleHelperDesc = when {
            // Sign-in gating outranks every permission state, including a failed prior
            // attach: no stale overlay copy while signed out.
            eligibility is BubbleEligibility.Ineligible &&
                (eligibility.reason == BubbleIneligibilityReason.SignedOut ||
                    eligibility.reason == BubbleIneligibilityReason.AuthUnavailable) ->
                stringResource(Res.string.personalization_floating_bubble_sign_in_required)
            // With the bubble switched off, no overlay status copy is shown.
            !uiState.bubbleEnabled ->
                stringResource(Res.string.personalization_floating_bubble_desc)
            // Reached only when sign-in gating did not apply and the bubble is enabled, so the
            // starting text never appears for a disabled bubble.
            surface is BubbleSurfaceState.Attaching ->
                stringResource(Res.string.personalization_floating_bubble_starting)
            // Only the OverlayPermissionMissing reason has its own text. Any other Unavailable
            // reason falls through to the else branch and shows the plain description.
            surface is BubbleSurfaceState.Unavailable &&
                surface.reason == BubbleSurfaceUnavailableReason.OverlayPermissionMissing ->
                // Guidance only: this page never grants or requests the permission.
                stringResource(Res.string.personalization_floating_bubble_permission_required)
            // Example: eligibility is Ineligible for a reason other than SignedOut or
            // AuthUnavailable, the bubble is enabled, and the surface is Failed. This branch then
            // yields the attach-failed text, yet the retry card below stays hidden because it
            // requires Eligible.
            surface is BubbleSurfaceState.Failed ->
                stringResource(Res.string.personalization_floating_bubble_attach_failed)
            else -> stringResource(Res.string.personalization_floating_bubble_desc)
        }

        // Rows are spaced 24dp apart, and the bottom content padding keeps the last row clear of
        // the list end. Rows inside if blocks are added or removed on each recomposition as their
        // conditions change.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            // Interaction Sounds Toggle
            item {
                // Sends a value-less toggle event. The new checked state comes back only through
                // uiState.interactionSounds, so the switch shows the view model's state rather
                // than the tap itself.
                SettingsToggleCard(
                    title = stringResource(Res.string.personalization_interaction_sounds),
                    description = stringResource(Res.string.personalization_interaction_sounds_desc),
                    checked = uiState.interactionSounds,
                    onCheckedChange = {
                        settingsViewModel.onEvent(SettingsEvent.ToggleInteractionSounds)
                    }
                )
            }

            // Floating Bubble toggle, shown only with overlay support. It is not gated
            // by sign-in state; it is enabled once the stored preference is known and
            // no update is in flight.
            if (platformCapabilities.supportsBubbleOverlay) {
                item {
                    // Unlike the sounds row, the event carries the value the switch reports rather
                    // than a toggle. The helper text chosen above is passed in as the description.
                    SettingsToggleCard(
                        title = stringResource(Res.string.personalization_floating_bubble),
                        description = bubbleHelperDesc,
                        checked = uiState.bubbleEnabled,
                        onCheckedChange = { enabled ->
                            settingsViewModel.onEvent(SettingsEvent.SetBubbleEnabled(enabled))
                        },
                        enabled = uiState.bubblePreferenceKnown && !uiState.bubbleUpdateInFlight
                    )
                }
            }

            // Retry card for attach failures only, shown when the bubble is enabled
            // and eligible.
            if (platformCapabilities.supportsBubbleOverlay &&
                uiState.bubbleEnabled &&
                uiState.bubbleVisibility.eligibility == BubbleEligibility.Eligible &&
                uiState.bubbleVisibility.surface is BubbleSurfaceState.Failed
            ) {
                item {
                    // When this card shows, the toggle row's helper text is also the attach-failed
                    // text, because Eligible, enabled and Failed together select the Failed branch
                    // above. The button only emits RetryBubbleAttachment, and the outcome arrives
                    // later as a new surface state.
                    SettingsActionCard(
                        title = stringResource(Res.string.personalization_floating_bubble),
                        description = stringResource(Res.string.personalization_floating_bubble_attach_failed),
                        buttonText = stringResource(Res.string.bubble_unavailable_action),
                        onButtonClick = {
                            settingsViewModel.onEvent(SettingsEvent.RetryBubbleAttachment)
                        }
                    )
                }
            }

            // Theme Mode Dropdown
            item {
                // Offers every ThemeMode entry in declaration order and marks the one held in
                // state. Choosing an entry sends ChangeThemeMode with that entry.
                SettingsDropdownCard(
                    title = stringResource(Res.string.personalization_app_theme),
                    description = stringResource(Res.string.personalization_app_theme_desc),
                    options = ThemeMode.entries,
                    selectedOption = uiState.themeMode,
                    onOptionSelected = { selectedTheme ->
                        settingsViewModel.onEvent(SettingsEvent.ChangeThemeMode(selectedTheme))
                    },
                    optionLabel = { theme ->
                        when (theme) {
                            // This when is the lambda's result, so it must cover every ThemeMode
                            // entry. A new entry fails compilation here until it gets a label. The
                            // labels were resolved earlier in composable scope, so the lambda only
                            // picks among ready strings.
                            ThemeMode.LIGHT -> themeLight
                            ThemeMode.DARK -> themeDark
                            ThemeMode.SYSTEM -> themeSystem
                        }
                    }
                )
            }

            // Display Language Dropdown
            item {
                // Resolved inside this item's scope before the card is built, so optionLabel
                // returns strings that are already resolved.
                val systemDefaultLabel = stringResource(Res.string.language_system_default)
                val englishLabel = stringResource(Res.string.language_english)
                val spanishLabel = stringResource(Res.string.language_spanish)

                SettingsDropdownCard(
                    title = stringResource(Res.string.personalization_app_display_language),
                    description = stringResource(Res.string.personalization_app_display_language_desc),
                    options = AppDisplayLanguage.entries,
                    selectedOption = uiState.appDisplayLanguage,
                    onOptionSelected = { language ->
                        settingsViewModel.onEvent(SettingsEvent.ChangeAppDisplayLanguage(language))
                    },
                    optionLabel = { language ->
                        when (language) {
                            // Same exhaustive mapping as the theme labels: a new
                            // AppDisplayLanguage entry needs a branch here before the code
                            // compiles.
                            AppDisplayLanguage.SYSTEM -> systemDefaultLabel
                            AppDisplayLanguage.ENGLISH -> englishLabel
                            AppDisplayLanguage.SPANISH -> spanishLabel
                        }
                    }
                )
            }

            // Language Change Restart Notice
            if (uiState.showLanguageRestartNotice) {
                item {
                    // The card background is primaryVariant at 8% alpha, while the notice text
                    // uses the full primaryVariant colour, so both share one hue at different
                    // strengths.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = AppTheme.extendedColorScheme.primaryVariant.copy(
                                alpha = 0.08f
                            )
                        )
                    ) {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // weight(1f) lets the text take whatever width the optional button
                            // leaves. Long notices therefore wrap instead of pushing the button
                            // out of the row.
                            Text(
                                text = stringResource(Res.string.personalization_language_restart_notice),
                                modifier = Modifier.weight(1f),
                                color = AppTheme.extendedColorScheme.primaryVariant,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 20.sp
                            )
                            // Inside this block showLanguageRestartNotice is already true, so the
                            // result turns on how shouldShowRestartButton treats
                            // supportsAppRestart.
                            if (shouldShowRestartButton(
                                    showLanguageRestartNotice = uiState.showLanguageRestartNotice,
                                    supportsAppRestart = platformCapabilities.supportsAppRestart
                                )
                            ) {
                                // The spacer sits inside the same condition as the button, so no
                                // trailing gap follows the text when the button is absent.
                                Spacer(modifier = Modifier.width(12.dp))
                                // Only sends RestartApp to the view model; the page itself
                                // restarts nothing.
                                Button(
                                    onClick = {
                                        settingsViewModel.onEvent(SettingsEvent.RestartApp)
                                    },
                                    shape = RoundedCornerShape(8.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = AppTheme.extendedColorScheme.primaryVariant
                                    )
                                ) {
                                    Text("Restart")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
