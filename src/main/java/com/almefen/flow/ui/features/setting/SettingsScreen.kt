/*
 * Builds the settings screen: a horizontally scrolling tab strip, the page for the chosen
 * category, a version footer, and a dimming loader overlay. SettingsScreen keeps the selected
 * category as local state. It passes that state down to SettingsTabs, which reports clicks back
 * through a callback, and to SettingsContent, which decides which page to compose. The loading
 * flag and the app version come from the settings view model's state flow, and both view models
 * are handed on only to the pages that use them. Up to two tab entries navigate away through the
 * main nav controller instead of changing the category, and one remembered DialogHostState is
 * shared by the pages that open dialogs.
 */
package com.almefen.flow.ui.features.setting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.SettingsCategory
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.features.setting.pages.DataAndPrivacyPage
import com.almefen.flow.ui.features.setting.pages.PersonalizationPage
import com.almefen.flow.ui.features.setting.pages.SystemPage
import com.almefen.flow.ui.features.setting.pages.account.AccountPage
import com.almefen.flow.ui.features.setting.pages.billing.PlansAndBillingPage
import com.almefen.flow.ui.features.setting.pages.defaults.DefaultsPage
import com.almefen.flow.ui.foundation.components.dialog.DialogHost
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState
import com.almefen.flow.ui.foundation.platform.isMobileDevice
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.account
import com.almefen.flow.ui.foundation.resources.card
import com.almefen.flow.ui.foundation.resources.lock
import com.almefen.flow.ui.foundation.resources.referral
import com.almefen.flow.ui.foundation.resources.setting_2
import com.almefen.flow.ui.foundation.resources.setting_tab_account
import com.almefen.flow.ui.foundation.resources.setting_tab_data_privacy
import com.almefen.flow.ui.foundation.resources.setting_tab_defaults
import com.almefen.flow.ui.foundation.resources.setting_tab_personalization
import com.almefen.flow.ui.foundation.resources.setting_tab_plans_billing
import com.almefen.flow.ui.foundation.resources.setting_tab_refer_earn
import com.almefen.flow.ui.foundation.resources.setting_tab_release_notes
import com.almefen.flow.ui.foundation.resources.setting_tab_system
import com.almefen.flow.ui.foundation.resources.setting_version_format
import com.almefen.flow.ui.foundation.resources.star
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun SettingsScreen(
    initialCategory: SettingsCategory? = SettingsCategory.Defaults,
    settingsViewModel: SettingsViewModel,
    aiProcessingViewModel: AiProcessingViewModel
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state value recomposes the screen, including the footer and the loader.
    val settingsState by settingsViewModel.state.collectAsStateWithLifecycle()
    // remember has no key, so initialCategory is read only on first composition; a later change to
    // that argument does not move the tab. A null argument falls back to Defaults, the same as the
    // parameter default.
    var selectedCategory by remember { mutableStateOf(initialCategory ?: SettingsCategory.Defaults) }

    // A Box is used so that DefaultLoader, declared after the Column, is drawn on top of the tabs,
    // the page and the footer.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            SettingsTabs(
                selectedCategory = selectedCategory,
                onCategorySelected = { selectedCategory = it },
                modifier = Modifier.fillMaxWidth()
            )

            // weight(1f) gives the page all the height left after the tab strip and the footer
            // row, which keeps the version text pinned to the bottom.
            SettingsContent(
                selectedCategory = selectedCategory,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                settingsViewModel = settingsViewModel,
                aiProcessingViewModel = aiProcessingViewModel
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // appVersion is passed as the format argument of the version string, dimmed to 40%
                // of onSurface.
                Text(
                    text = stringResource(Res.string.setting_version_format, settingsState.appVersion),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.4f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // Drawn last inside the Box and filling it, so when loading is true the scrim and spinner
        // cover the whole screen.
        DefaultLoader(
            modifier = Modifier.fillMaxSize(),
            loading = settingsState.loading
        )
    }
}

@Composable
fun DefaultLoader(
    modifier: Modifier = Modifier,
    loading: Boolean
) {
    // When loading becomes false, the content fades out and leaves composition once the exit
    // animation ends.
    AnimatedVisibility(
        visible = loading,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The caller's modifier goes on this inner Box, so its fillMaxSize sizes the 40% scrim
        // rather than the AnimatedVisibility wrapper.
        Box(
            modifier = modifier.background(
                color = AppTheme.colorScheme.scrim.copy(alpha = 0.4f)
            ),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * The when has no else branch, so adding a SettingsCategory value requires a branch here for this
 * expression to compile.
 */
@Composable
private fun SettingsCategory.displayName(): String {
    return when (this) {
        SettingsCategory.Defaults -> stringResource(Res.string.setting_tab_defaults)
        SettingsCategory.Personalization -> stringResource(Res.string.setting_tab_personalization)
        SettingsCategory.Account -> stringResource(Res.string.setting_tab_account)
        SettingsCategory.PlansAndBilling -> stringResource(Res.string.setting_tab_plans_billing)
        SettingsCategory.DataAndPrivacy -> stringResource(Res.string.setting_tab_data_privacy)
        SettingsCategory.System -> stringResource(Res.string.setting_tab_system)
    }
}

@Composable
private fun SettingsTabs(
    selectedCategory: SettingsCategory,
    onCategorySelected: (SettingsCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    // The controller is read once per composition and captured by the click lambdas of the two
    // navigating items.
    val mainNavController = LocalMainNavController.current
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = AppTheme.colorScheme.surface,
        shadowElevation = 1.dp
    ) {
        // The scroll is applied before padding, so the 16dp padding sits inside the scrolling
        // content and scrolls along with the items.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each category item is selected by comparing its category with selectedCategory, and
            // its click only reports the category upward. The order here is the on-screen order.
            // System has no item in this strip, so it can only be shown when it is passed as
            // initialCategory.
            SettingsMenuItem(
                icon = Res.drawable.setting_2,
                title = stringResource(Res.string.setting_tab_defaults),
                selected = selectedCategory == SettingsCategory.Defaults,
                onClick = { onCategorySelected(SettingsCategory.Defaults) }
            )

            Spacer(Modifier.width(4.dp))

            SettingsMenuItem(
                icon = Res.drawable.star,
                title = stringResource(Res.string.setting_tab_personalization),
                selected = selectedCategory == SettingsCategory.Personalization,
                onClick = { onCategorySelected(SettingsCategory.Personalization) }
            )

            Spacer(Modifier.width(4.dp))

            SettingsMenuItem(
                icon = Res.drawable.account,
                title = stringResource(Res.string.setting_tab_account),
                selected = selectedCategory == SettingsCategory.Account,
                onClick = { onCategorySelected(SettingsCategory.Account) }
            )

            Spacer(Modifier.width(4.dp))

            SettingsMenuItem(
                icon = Res.drawable.card,
                title = stringResource(Res.string.setting_tab_plans_billing),
                selected = selectedCategory == SettingsCategory.PlansAndBilling,
                onClick = { onCategorySelected(SettingsCategory.PlansAndBilling) }
            )

            Spacer(Modifier.width(4.dp))

            SettingsMenuItem(
                icon = Res.drawable.lock,
                title = stringResource(Res.string.setting_tab_data_privacy),
                selected = selectedCategory == SettingsCategory.DataAndPrivacy,
                onClick = { onCategorySelected(SettingsCategory.DataAndPrivacy) }
            )

            // The spacer sits inside the if, so when the referral item is hidden no extra 4dp gap
            // is left before the next spacer.
            if (isMobileDevice()) {
                Spacer(Modifier.width(4.dp))

                // This item is never marked selected, because it navigates to
                // Destination.Main.Referral instead of changing selectedCategory.
                SettingsMenuItem(
                    icon = Res.drawable.referral,
                    title = stringResource(Res.string.setting_tab_refer_earn),
                    selected = false,
                    onClick = { mainNavController.navigate(Destination.Main.Referral) }
                )
            }

            Spacer(Modifier.width(4.dp))

            // This item reuses the star icon of Personalization and builds a new ReleaseNotes
            // destination on each click. Like referral, it is never marked selected.
            SettingsMenuItem(
                icon = Res.drawable.star,
                title = stringResource(Res.string.setting_tab_release_notes),
                selected = false,
                onClick = { mainNavController.navigate(Destination.Main.ReleaseNotes()) }
            )
        }
    }
}

@Composable
private fun SettingsMenuItem(
    icon: DrawableResource,
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A selected item gets primaryContainer at 10% alpha behind it, and an unselected item has no
    // background.
    val backgroundColor = if (selected) {
        AppTheme.colorScheme.primaryContainer.copy(alpha = 0.1f)
    } else {
        Color.Transparent
    }

    // Icon and text share this color, so a selected item differs by full-opacity content and
    // medium weight rather than by hue.
    val contentColor = if (selected) {
        AppTheme.colorScheme.onSurface
    } else {
        AppTheme.colorScheme.onSurface.copy(alpha = 0.8f)
    }

    // clip comes before background and clickable, so both the fill and the click ripple follow the
    // 8dp rounded shape. padding comes after clickable, so the padded area also takes the click.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A fixed 16dp box around the 14dp icon keeps the text start aligned no matter how the
        // drawable fills its bounds.
        Box(
            modifier = Modifier.size(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The title doubles as the icon's content description.
            Icon(
                painter = painterResource(icon),
                contentDescription = title,
                modifier = Modifier.size(14.dp),
                tint = contentColor
            )
        }

        Text(
            text = title,
            color = contentColor,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
            )
        )
    }
}

@Composable
private fun SettingsContent(
    selectedCategory: SettingsCategory,
    modifier: Modifier = Modifier,
    settingsViewModel: SettingsViewModel,
    aiProcessingViewModel: AiProcessingViewModel
) {
    // Remembered here so that the same host state outlives recompositions and tab switches. It is
    // passed to AccountPage and DataAndPrivacyPage and rendered by the DialogHost below.
    val dialogHostState = remember { DialogHostState() }
    Surface(
        modifier = modifier,
        color = AppTheme.colorScheme.background
    ) {
        // Only the page for the selected category is composed. Switching tabs removes the previous
        // page from composition, so any state it held with remember inside itself is discarded.
        when (selectedCategory) {
            SettingsCategory.Defaults -> {
                DefaultsPage(aiProcessingViewModel = aiProcessingViewModel)
            }

            SettingsCategory.Personalization -> {
                PersonalizationPage(settingsViewModel = settingsViewModel)
            }

            SettingsCategory.Account -> {
                AccountPage(dialogHostState = dialogHostState)
            }

            SettingsCategory.PlansAndBilling -> {
                PlansAndBillingPage()
            }

            SettingsCategory.DataAndPrivacy -> {
                DataAndPrivacyPage(
                    settingsViewModel = settingsViewModel,
                    dialogHostState = dialogHostState
                )
            }

            SettingsCategory.System -> {
                SystemPage(settingsViewModel = settingsViewModel)
            }
        }
    }
    // Emitted after the Surface as a sibling in the caller's Column, outside the when. It stays
    // composed whichever page is selected, so it renders dialogs requested through the shared
    // dialogHostState.
    DialogHost(dialogHostState)
}
