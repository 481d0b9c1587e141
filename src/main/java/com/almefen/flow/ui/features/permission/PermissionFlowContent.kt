/*
 * Draws the buttons at the bottom of the permission flow and a full-height sheet that explains a
 * permission before the user acts on it. PermissionFlowActions reads PermissionFlowState and picks
 * one set of buttons, checking cases in a fixed order. It holds no state of its own and passes
 * every tap to the callbacks it is given. The disclosure sheet builds its title and body from the
 * Permission, rendering markdown for Accessibility and plain text for every other permission. The
 * extension helpers turn a Permission into a button label and icon.
 */
package com.almefen.flow.ui.features.permission

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichText
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowState
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionType
import com.almefen.flow.ui.features.common.LocalUiErrorReporter
import com.almefen.flow.ui.features.common.setMarkdownSafely
import com.almefen.flow.ui.features.onboarding.ActionButton
import com.almefen.flow.ui.foundation.components.bottomSafeAreaPadding
import com.almefen.flow.ui.foundation.components.custom.GradientButton
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.accessibility_disclosure_markdown
import com.almefen.flow.ui.foundation.resources.common_not_now
import com.almefen.flow.ui.foundation.resources.ic_microphone
import com.almefen.flow.ui.foundation.resources.permission_continue
import com.almefen.flow.ui.foundation.resources.permission_disclosure_accessibility_title
import com.almefen.flow.ui.foundation.resources.permission_disclosure_body_default
import com.almefen.flow.ui.foundation.resources.permission_disclosure_title
import com.almefen.flow.ui.foundation.resources.permission_grant_accessibility
import com.almefen.flow.ui.foundation.resources.permission_grant_display_over_apps
import com.almefen.flow.ui.foundation.resources.permission_grant_microphone
import com.almefen.flow.ui.foundation.resources.permission_grant_notifications
import com.almefen.flow.ui.foundation.resources.permission_open_settings
import com.almefen.flow.ui.foundation.resources.permission_opening
import com.almefen.flow.ui.foundation.resources.permission_requesting
import com.almefen.flow.ui.foundation.resources.permission_skip
import com.almefen.flow.ui.foundation.resources.settings
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

/**
 * The when branches are checked in order, so being in the awaiting-continue state beats permanent
 * denial, and both beat the type-based branches. A state that is awaiting continue and also
 * permanently denied shows only Continue. If none of the five conditions matches, the function
 * draws nothing.
 */
@Composable
fun PermissionFlowActions(
    state: PermissionFlowState,
    onRequestCurrent: () -> Unit,
    onOpenSettings: () -> Unit,
    onSkip: () -> Unit,
    onContinue: () -> Unit,
) {
    // Read once into a local so that every branch below tests and uses the same value.
    val permission = state.currentPermission
    when {
        state.isAwaitingContinue -> {
            ActionButton(
                text = stringResource(Res.string.permission_continue),
                onClick = onContinue,
            )
        }

        // After a permanent denial, the main action opens system settings instead of calling
        // onRequestCurrent.
        state.isPermanentlyDenied -> {
            ActionButton(
                text = stringResource(Res.string.permission_open_settings),
                leadingIcon = Res.drawable.settings,
                onClick = onOpenSettings,
            )
        }

        // For a Recommended permission, the button reads as opening settings. While isProcessing
        // is true, it shows the "opening" text, drops its icon and is disabled, so a second tap
        // cannot fire onRequestCurrent again.
        permission?.type == PermissionType.Recommended -> {
            ActionButton(
                text = if (state.isProcessing) {
                    stringResource(Res.string.permission_opening)
                } else {
                    stringResource(Res.string.permission_open_settings)
                },
                leadingIcon = if (state.isProcessing) null else Res.drawable.settings,
                onClick = onRequestCurrent,
                enabled = !state.isProcessing,
            )
            // Only the Recommended and Optional branches offer Skip, as a dimmed text button at
            // 55% alpha under the main action.
            TextButton(
                onClick = onSkip,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp),
            ) {
                Text(
                    text = stringResource(Res.string.permission_skip),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.55f),
                    fontSize = 14.sp,
                )
            }
        }

        // For an Optional permission, the idle label and icon come from grantButtonLabel and
        // grantButtonIcon. While processing, the label depends on the permission. A permission
        // with requiresManualConfirmationAfterSettings true shows "opening". Any other, such as a
        // runtime prompt, shows "requesting".
        permission?.type == PermissionType.Optional -> {
            ActionButton(
                text = when {
                    !state.isProcessing -> permission.grantButtonLabel()
                    permission.requiresManualConfirmationAfterSettings -> stringResource(Res.string.permission_opening)
                    else -> stringResource(Res.string.permission_requesting)
                },
                leadingIcon = if (state.isProcessing) null else permission.grantButtonIcon(),
                onClick = onRequestCurrent,
                enabled = !state.isProcessing,
            )
            TextButton(
                onClick = onSkip,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp),
            ) {
                Text(
                    text = stringResource(Res.string.permission_skip),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.55f),
                    fontSize = 14.sp,
                )
            }
        }

        // This branch catches any other non-null permission type. It uses the same label logic as
        // Optional but has no Skip button, so the only way forward is the grant action.
        permission != null -> {
            ActionButton(
                text = when {
                    !state.isProcessing -> permission.grantButtonLabel()
                    permission.requiresManualConfirmationAfterSettings -> stringResource(Res.string.permission_opening)
                    else -> stringResource(Res.string.permission_requesting)
                },
                leadingIcon = if (state.isProcessing) null else permission.grantButtonIcon(),
                onClick = onRequestCurrent,
                enabled = !state.isProcessing,
            )
        }
    }
}

/**
 * The sheet state skips the partially expanded stop, so the sheet is either fully open or hidden.
 * The LaunchedEffect is keyed on permission, so it expands the sheet again each time a different
 * permission is passed in. Swiping the sheet away or tapping the scrim calls onNotNow, the same
 * callback as the Not now button.
 */
@Composable
fun PermissionProminentDisclosureSheet(
    permission: Permission,
    onAgree: () -> Unit,
    onNotNow: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    LaunchedEffect(permission) {
        sheetState.expand()
    }
    ModalBottomSheet(
        onDismissRequest = onNotNow,
        modifier = Modifier
            .fillMaxHeight()
            .bottomSafeAreaPadding(),
        sheetState = sheetState,
        shape = RoundedCornerShape(0.dp),
        containerColor = AppTheme.colorScheme.surface,
    ) {
        // The column fills the full sheet height. This lets the weighted body below take all spare
        // space and pins the two buttons to the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = 20.dp)
                .padding(top = 28.dp, bottom = 32.dp),
        ) {
            Text(
                text = prominentDisclosureTitle(permission),
                color = AppTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Medium,
                ),
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .align(Alignment.CenterHorizontally),
            )

            // weight(1f) gives the body whatever height the title and buttons leave free. For
            // Accessibility, that area scrolls on its own.
            PermissionProminentDisclosureBody(
                permission = permission,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 12.dp, bottom = 20.dp),
            )

            // The agree button always reads "open settings", whatever the permission is, and calls
            // onAgree.
            GradientButton(
                onClick = onAgree,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
            ) {
                Text(
                    text = stringResource(Res.string.permission_open_settings),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 15.sp,
                )
            }

            // Not now is a separate dismiss path from the swipe. Both go to onNotNow.
            TextButton(
                onClick = onNotNow,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
            ) {
                Text(
                    text = stringResource(Res.string.common_not_now),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.55f),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

@Composable
private fun PermissionProminentDisclosureBody(
    permission: Permission,
    modifier: Modifier = Modifier,
) {
    // Accessibility is matched by type, not by equality, and is the only permission whose body is
    // markdown.
    when (permission) {
        is Permission.Accessibility -> {
            val errorReporter = LocalUiErrorReporter.current
            val disclosureMarkdown = stringResource(Res.string.accessibility_disclosure_markdown)
            // The rich text state is remembered across recompositions, so the parsed markdown is
            // kept and only replaced by the effect below.
            val richTextState = rememberRichTextState()

            // The effect is keyed on the markdown string, so the text is parsed again only when
            // that resolved string changes. Parse problems go through setMarkdownSafely together
            // with the current error reporter.
            LaunchedEffect(disclosureMarkdown) {
                richTextState.setMarkdownSafely(disclosureMarkdown, errorReporter)
            }

            // verticalScroll lets a disclosure longer than the weighted area scroll inside it
            // while the buttons stay in view.
            RichText(
                state = richTextState,
                modifier = modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.66f),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        else -> {
            // Every other permission shows a single plain text body, at a slightly lower alpha
            // (0.62) than the Accessibility markdown (0.66).
            Text(
                text = prominentDisclosureBody(permission),
                modifier = modifier,
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.62f),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Every Permission case plus null is listed here. KeyboardExtension and Autostart share the
 * generic "open settings" label, and null falls back to the Continue label.
 */
@Composable
fun Permission?.grantButtonLabel(): String = when (this) {
    Permission.Microphone -> stringResource(Res.string.permission_grant_microphone)
    // Shares the label used by the Recommended and permanently denied branches.
    Permission.KeyboardExtension -> stringResource(Res.string.permission_open_settings)
    is Permission.Accessibility -> stringResource(Res.string.permission_grant_accessibility)
    Permission.DisplayOverOtherApps -> stringResource(Res.string.permission_grant_display_over_apps)
    Permission.Notifications -> stringResource(Res.string.permission_grant_notifications)
    Permission.Autostart -> stringResource(Res.string.permission_open_settings)
    null -> stringResource(Res.string.permission_continue)
}

/**
 * Only Microphone gets its own icon. KeyboardExtension, Autostart and the else branch, which
 * covers null, all give the settings icon, so the two explicit branches give the same result as
 * the fallback.
 */
fun Permission?.grantButtonIcon(): DrawableResource = when (this) {
    Permission.Microphone -> Res.drawable.ic_microphone
    Permission.KeyboardExtension -> Res.drawable.settings
    Permission.Autostart -> Res.drawable.settings
    else -> Res.drawable.settings
}

/**
 * Accessibility has its own title. Every other permission shares one generic disclosure title.
 */
@Composable
private fun prominentDisclosureTitle(permission: Permission): String = when (permission) {
    is Permission.Accessibility -> stringResource(Res.string.permission_disclosure_accessibility_title)
    else -> stringResource(Res.string.permission_disclosure_title)
}

/**
 * All permissions other than Accessibility share the same default disclosure body string.
 */
@Composable
private fun prominentDisclosureBody(permission: Permission): String = when (permission) {
    is Permission.Accessibility -> ""
    else -> stringResource(Res.string.permission_disclosure_body_default)
}
