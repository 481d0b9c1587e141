/*
 * Shows the referral screen for mobile as a modal bottom sheet: a title and description, two tab
 * chips, and the body of whichever tab is selected. MobileReferralContent holds the only mutable
 * UI state, the selected tab and whether the code was copied, and passes plain values down to the
 * private tab composables. MobileReferTab shows the invite code and reports copy taps upward; the
 * top level writes the code to the clipboard and flips the copied flag, which MobileReferTab reads
 * back as its button label. MobileInvitesTab reads only the referral count from ReferralState.
 * Dismissal is left entirely to the caller through onDismiss.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.almefen.flow.core.presentation.features.referral.ReferralState
import com.almefen.flow.ui.features.setting.pages.defaults.CustomTextField
import com.almefen.flow.ui.foundation.components.bottomSafeAreaPadding
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.copy_copied
import com.almefen.flow.ui.foundation.resources.copy_label
import com.almefen.flow.ui.foundation.resources.referral_code_loading
import com.almefen.flow.ui.foundation.resources.referral_earn_description
import com.almefen.flow.ui.foundation.resources.referral_earn_title
import com.almefen.flow.ui.foundation.resources.referral_how_it_works
import com.almefen.flow.ui.foundation.resources.referral_invite_code
import com.almefen.flow.ui.foundation.resources.referral_rewards_footer_mobile
import com.almefen.flow.ui.foundation.resources.referral_stats_title
import com.almefen.flow.ui.foundation.resources.referral_step_1
import com.almefen.flow.ui.foundation.resources.referral_step_2_mobile
import com.almefen.flow.ui.foundation.resources.referral_step_3
import com.almefen.flow.ui.foundation.resources.referral_tab_invites
import com.almefen.flow.ui.foundation.resources.referral_tab_refer
import com.almefen.flow.ui.foundation.resources.referral_total
import com.almefen.flow.ui.foundation.resources.referral_upgrade_note
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.stringResource

/**
 * Mobile referral sheet content — uses ModalBottomSheet with tab-based UI.
 * Tab 1 "Refer": kicker card, How it works steps, invite code + copy.
 * Tab 2 "My Invites": stats card + pro upgrade card.
 */
@Composable
internal fun MobileReferralContent(
    state: ReferralState,
    onDismiss: () -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet has no half-height stop and opens straight to its
    // full expanded height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Tab index: 0 shows the Refer tab, and any other value shows My Invites. The chips below only
    // ever set 0 or 1. The index lives in remember, so it survives recomposition but starts again
    // at 0 each time this composable enters composition.
    var selectedTab by remember { mutableStateOf(0) }
    // Becomes true on the first copy tap, and nothing in this file sets it back to false. Since it
    // is held here and not in MobileReferTab, it keeps its value when the user switches to My
    // Invites and back.
    var linkCopied by remember { mutableStateOf(false) }
    // Read once per composition from the composition local, so onCopy uses the clipboard of the
    // current platform context.
    val clipboardManager = LocalClipboardManager.current

    // The sheet calls onDismiss when the user swipes it down or taps outside it. Removing the
    // sheet from composition is left to the caller, who must stop calling MobileReferralContent.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.bottomSafeAreaPadding(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = AppTheme.colorScheme.surface,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // verticalScroll comes before the padding modifiers, so the 20dp side padding and 32dp
        // bottom padding sit inside the scrolled content, and the bottom gap is only reached at
        // the end of the scroll.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 32.dp),
        ) {
            // Title
            Text(
                stringResource(Res.string.referral_earn_title),
                color = AppTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Medium),
            )

            // Muted by drawing onSurface at 60% alpha instead of using a separate theme color.
            Text(
                stringResource(Res.string.referral_earn_description),
                modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodyMedium,
            )

            // Tabs
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                // Each chip gets its selected flag by comparing against the shared index, so
                // exactly one chip is highlighted at a time.
                MobileTabChip(stringResource(Res.string.referral_tab_refer), selectedTab == 0) { selectedTab = 0 }
                // The referral count is passed as a format argument to the label's string
                // resource, so the chip text changes whenever ReferralState brings a new count.
                MobileTabChip(stringResource(Res.string.referral_tab_invites, state.referralCount), selectedTab == 1) { selectedTab = 1 }
            }

            // Fixed 16dp gap between the chip row and the tab body.
            Spacer(modifier = Modifier.height(16.dp))

            // Only the selected tab's composable is in composition. The other tab's content is not
            // laid out while hidden.
            if (selectedTab == 0) {
                // Refer tab
                MobileReferTab(
                    referralCode = state.userReferralCode,
                    linkCopied = linkCopied,
                    onCopy = {
                        clipboardManager.setText(AnnotatedString(state.userReferralCode))
                        linkCopied = true
                    },
                )
            } else {
                // My Invites tab
                MobileInvitesTab(state)
            }
        }
    }
}

/**
 * A tab chip drawn as a TextButton whose colors and font weight depend on isSelected. It keeps no
 * state and only forwards the tap to onClick.
 */
@Composable
private fun MobileTabChip(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Selected chips get a primary tint at 10% alpha as background and primary text. Unselected
    // chips have a transparent background and onSurface text at 60% alpha.
    TextButton(
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.textButtonColors(
            containerColor = if (isSelected) AppTheme.colorScheme.primary.copy(alpha = 0.1f) else Color.Transparent,
            contentColor = if (isSelected) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        ),
    ) {
        // Switching the weight between SemiBold and Normal marks the selection even where the
        // color difference is small.
        Text(
            text,
            style = MaterialTheme.typography.labelLarge.copy(
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            ),
        )
    }
}

// ─── Tab 0: Refer ───

@Composable
private fun MobileReferTab(
    referralCode: String,
    linkCopied: Boolean,
    onCopy: () -> Unit,
) {
    // Kicker card
    Card(
        modifier = Modifier.fillMaxWidth().height(80.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.extendedColorScheme.primaryVariant),
    ) {
        // fillMaxSize with 16dp padding inside the fixed 80dp card leaves a content area 80 − 2×16
        // = 48dp tall.
        Row(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The emoji is a plain Text glyph sized at 32sp, not an image resource.
            Text("🎬", fontSize = 32.sp)
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) gives this column all the width left after the emoji and the 14dp spacer,
            // so the text wraps inside the card.
            Column(modifier = Modifier.weight(1f)) {
                // White text is hard-coded instead of a theme "on" color, because it sits on the
                // primaryVariant card background.
                Text(
                    stringResource(Res.string.referral_earn_title),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                )
                // Uses the same description resource as the sheet header, here in smaller type at
                // 80% white.
                Text(
                    stringResource(Res.string.referral_earn_description),
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    // 16dp separation between the kicker card and the "How it works" heading.
    Spacer(modifier = Modifier.height(16.dp))

    // How it works
    Text(
        stringResource(Res.string.referral_how_it_works),
        modifier = Modifier.padding(bottom = 10.dp),
        color = AppTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
    )

    // spacedBy puts 8dp only between the three step rows, not before the first or after the last.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Steps are written out in a fixed order. Step 2 uses the mobile-specific string resource.
        MobileStepItem("🔗", stringResource(Res.string.referral_step_1))
        MobileStepItem("📝", stringResource(Res.string.referral_step_2_mobile))
        MobileStepItem("🎉", stringResource(Res.string.referral_step_3))
    }

    // Gap before the invite code section.
    Spacer(modifier = Modifier.height(16.dp))

    // Invite code
    Text(
        stringResource(Res.string.referral_invite_code),
        modifier = Modifier.padding(bottom = 8.dp),
        color = AppTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
    )

    // The text field and copy button share one row, with 8dp between them and both centered
    // vertically.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onValueChange drops every edit, so the field always shows what is passed in. When
        // referralCode is the empty string, the loading text is shown in its place. weight(1f)
        // gives the field the width the button does not use.
        CustomTextField(
            value = referralCode.ifEmpty { stringResource(Res.string.referral_code_loading) },
            onValueChange = { },
            modifier =
                Modifier.weight(1f)
                    .border(1.dp, AppTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp)),
            singleLine = true,
            minHeight = 40.dp,
        )
        // onCopy only reports the tap upward, and the caller decides what happens. Here the caller
        // copies the code and sets linkCopied; this composable does not write to the clipboard itself.
        Button(
            onClick = onCopy,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.extendedColorScheme.primaryVariant),
        ) {
            // The label depends only on linkCopied, so once it shows the copied text it keeps
            // showing it for as long as the parent keeps the flag true.
            Text(
                if (linkCopied) stringResource(Res.string.copy_copied) else stringResource(Res.string.copy_label),
                color = Color.White,
            )
        }
    }

    // Extra 20dp gap before the centered footer text.
    Spacer(modifier = Modifier.height(20.dp))

    // Footer disclaimer
    Text(
        stringResource(Res.string.referral_rewards_footer_mobile),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f),
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
        style = MaterialTheme.typography.bodySmall,
    )
}

// ─── Tab 1: My Invites ───

@Composable
private fun MobileInvitesTab(state: ReferralState) {
    // Stats card
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        // The children are centered horizontally, but the title uses fillMaxWidth, so it still
        // lines up at the start edge while the count and caption are centered.
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(Res.string.referral_stats_title),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The count is turned into a string with a template and shown as a large number, with
            // no formatting or grouping.
            Text(
                "${state.referralCount}",
                color = AppTheme.colorScheme.primary,
                style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold),
            )
            // A fixed caption under the number, with no count argument, unlike the tab chip label.
            Text(
                stringResource(Res.string.referral_total),
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    // Space between the stats card and the upgrade note card.
    Spacer(modifier = Modifier.height(16.dp))

    // Pro upgrade note
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f),
        ),
    ) {
        // The note row fills the card width with 16dp padding, with the icon and text centered
        // vertically.
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The end padding on the emoji itself spaces it from the text, so no Spacer is needed.
            Text("⚡", fontSize = 18.sp, modifier = Modifier.padding(end = 10.dp))
            Text(
                stringResource(Res.string.referral_upgrade_note),
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * One "How it works" row: an emoji glyph followed by muted step text. It has no state or click
 * handling.
 */
@Composable
private fun MobileStepItem(
    icon: String,
    text: String,
) {
    // Vertical centering keeps the 14sp icon in line with the middle of the text, even when the
    // text wraps to several lines.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon's end padding sets a fixed 10dp gap before the step text.
        Text(icon, fontSize = 14.sp, modifier = Modifier.padding(end = 10.dp))
        Text(
            text,
            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.75f),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
