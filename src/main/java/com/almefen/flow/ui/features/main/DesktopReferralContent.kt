/*
 * Draws the referral dialog as a 480 dp surface from a ReferralState the caller supplies: the
 * headings, the invite code with a copy button, the referral count and a height-capped list of
 * referrals, then a Close button. The only local state is whether the code has been copied.
 * Closing is reported only through onClose, and all data comes from the state argument, so the
 * caller decides when the dialog goes away.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.core.presentation.features.referral.ReferralState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.copy_copied
import com.almefen.flow.ui.foundation.resources.copy_label
import com.almefen.flow.ui.foundation.resources.referral_code_loading
import com.almefen.flow.ui.foundation.resources.referral_earn_description
import com.almefen.flow.ui.foundation.resources.referral_earn_title
import com.almefen.flow.ui.foundation.resources.referral_invite_code
import com.almefen.flow.ui.foundation.resources.referral_stats_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/** The rail's referral dialog: the user's invite code with a copy button, and who joined with it. */
@Composable
internal fun DesktopReferralContent(
    modifier: Modifier = Modifier,
    state: ReferralState,
    onClose: () -> Unit,
) {
    val clipboard = LocalClipboardManager.current
    // Turns true on the first copy and is never reset here, so the button keeps its copied label
    // while this composable stays in composition; because it is remembered, a new composition
    // starts again at false.
    var copied by remember { mutableStateOf(false) }
    Surface(
        modifier = modifier.width(480.dp),
        shape = RoundedCornerShape(AppTheme.dimens.cornerRadiusMd),
        color = AppTheme.colorScheme.surface,
        tonalElevation = AppTheme.dimens.elevationMd,
    ) {
        Column(Modifier.padding(AppTheme.dimens.paddingLg), verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg)) {
            Text(stringResource(Res.string.referral_earn_title), style = AppTheme.typography.headlineSmall, color = AppTheme.colorScheme.onSurface)
            Text(stringResource(Res.string.referral_earn_description), style = AppTheme.typography.bodyMedium, color = AppTheme.colorScheme.onSurfaceVariant)
            Text(stringResource(Res.string.referral_invite_code), style = AppTheme.typography.titleSmall, color = AppTheme.colorScheme.onSurface)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMd)) {
                OutlinedCard(Modifier.weight(1f)) {
                    // An empty code is read as not yet loaded and shown as the loading text
                    // instead.
                    Text(
                        state.userReferralCode.ifEmpty { stringResource(Res.string.referral_code_loading) },
                        modifier = Modifier.padding(AppTheme.dimens.paddingSm),
                        style = AppTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                // Copying puts the raw code on the clipboard; the button is disabled while the
                // code is empty, so the loading text can never be copied.
                Button(
                    onClick = {
                        clipboard.setText(AnnotatedString(state.userReferralCode))
                        copied = true
                    },
                    enabled = state.userReferralCode.isNotEmpty(),
                ) {
                    Text(stringResource(if (copied) Res.string.copy_copied else Res.string.copy_label))
                }
            }
            // The number in parentheses comes from referralCount, not from the size of referrals,
            // so a heading can read, say, "(3)" above a list that holds one row.
            Text(
                "${stringResource(Res.string.referral_stats_title)} (${state.referralCount})",
                style = AppTheme.typography.titleSmall,
                color = AppTheme.colorScheme.onSurface,
            )
            // With no referrals, a fixed sentence replaces the list.
            if (state.referrals.isEmpty()) {
                Text("No one has joined with your code yet.", style = AppTheme.typography.bodySmall, color = AppTheme.colorScheme.onSurfaceVariant)
            } else {
                // Capping the list at 220 dp makes a long list scroll inside the dialog and keeps
                // the Close button below it on screen.
                LazyColumn(Modifier.fillMaxWidth().heightIn(max = 220.dp), verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMd)) {
                    // Rows are keyed by referral id, which keeps each row's identity across
                    // updates; LazyColumn throws on duplicate keys, so ids must be unique within
                    // the list.
                    items(state.referrals, key = { it.id }) { referral ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                // A referral with no email is shown under a generic label.
                                Text(referral.referredEmail ?: "A friend", style = AppTheme.typography.bodyMedium, color = AppTheme.colorScheme.onSurface)
                                referral.createdAt?.let {
                                    // Keeps the first ten characters, which for an ISO-8601
                                    // timestamp is the year-month-day part; a string shorter than
                                    // ten characters is shown whole.
                                    Text(it.take(10), style = AppTheme.typography.labelSmall, color = AppTheme.colorScheme.onSurfaceVariant)
                                }
                            }
                            Text("+${referral.rewardWords} words", style = AppTheme.typography.labelMedium, color = AppTheme.colorScheme.primary)
                        }
                    }
                }
            }
            // Aligned to the end of the column; this button is the dialog's only call to onClose.
            TextButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) { Text("Close") }
        }
    }
}
