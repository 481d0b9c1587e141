/*
 * Builds the home screen for desktop and mobile. It is one column holding a welcome header, three
 * stat cards, a recording or hotkey line, the floating-bubble card and the transcription history,
 * which fills the remaining height. Desktop passes an empty action slot, and mobile passes its
 * recovery button through HomeLayout. Stats show a dash until they are loaded. Time saved is
 * worded by its size, and the bubble card's text comes from the recovery case derived from the
 * bubble visibility, falling back to on, starting or off.
 */
package com.almefen.flow.ui.features.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.core.presentation.features.home.HomeBubbleRecovery
import com.almefen.flow.core.presentation.features.home.HomeState
import com.almefen.flow.core.presentation.features.home.toHomeBubbleRecovery
import com.almefen.flow.ui.features.transcription.TranscriptionSection
import com.almefen.flow.ui.foundation.components.text.AnimatedNumberText
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import com.almefen.flow.ui.foundation.resources.home_bubble_off
import com.almefen.flow.ui.foundation.resources.home_bubble_on
import com.almefen.flow.ui.foundation.resources.home_hotkey_hint
import com.almefen.flow.ui.foundation.resources.home_recording
import com.almefen.flow.ui.foundation.resources.home_stats_time_saved
import com.almefen.flow.ui.foundation.resources.home_stats_words
import com.almefen.flow.ui.foundation.resources.home_stats_wpm
import com.almefen.flow.ui.foundation.resources.home_time_hours
import com.almefen.flow.ui.foundation.resources.home_time_minutes
import com.almefen.flow.ui.foundation.resources.home_time_seconds
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_attach_failed
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_permission_required
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_sign_in_required
import com.almefen.flow.ui.foundation.resources.personalization_floating_bubble_starting
import com.almefen.flow.ui.foundation.theme.AppTheme
import kotlin.math.roundToInt
import org.jetbrains.compose.resources.stringResource

/**
 * The desktop home: welcome header, dictation totals, the hotkey hint, the bubble's status and
 * the history. It only shows state; the history sends its own events.
 */
@Composable
fun DesktopHomeContent(
    state: HomeState,
) {
    // An empty slot means the desktop bubble card shows only its status text, with no button under
    // it.
    HomeLayout(state = state, bubbleActions = {})
}

/** The home's layout; [bubbleActions] are the bubble card's buttons, which only mobile has. */
@Composable
internal fun HomeLayout(
    state: HomeState,
    bubbleActions: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        WelcomeHeader()
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // stats is null until totals arrive, and each card then shows an en dash instead of a
            // number.
            val stats = state.stats
            StatCard(stringResource(Res.string.home_stats_words), stats?.words?.toString() ?: "–")
            // Words per minute is rounded to the nearest whole number, so 42.6 shows as 43.
            StatCard(stringResource(Res.string.home_stats_wpm), stats?.wpm?.roundToInt()?.toString() ?: "–")
            StatCard(stringResource(Res.string.home_stats_time_saved), stats?.timeSaved?.let { timeSavedText(it) } ?: "–")
        }
        Text(
            text = if (state.isRecording) {
                stringResource(Res.string.home_recording)
            } else {
                // The hold keys are joined with " + ", so a list of Ctrl and Shift reads "Ctrl +
                // Shift" inside the hint.
                stringResource(Res.string.home_hotkey_hint, state.holdKeys.joinToString(" + "))
            },
            style = AppTheme.typography.bodyMedium,
            color = if (state.isRecording) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurfaceVariant,
        )
        // The bubble card is always shown, and only its text and the caller's actions change with
        // the bubble state.
        HomeInfoCard(
            icon = Res.drawable.fiber_smart_record,
            title = stringResource(Res.string.personalization_floating_bubble),
            contentText = {
                Text(
                    text = bubbleStatusText(state),
                    style = AppTheme.typography.bodyMedium,
                    color = AppTheme.colorScheme.onSurfaceVariant,
                )
            },
            actions = bubbleActions,
        )
        // weight(1f) gives the history all the height left over by the fixed items above it, so it
        // has to stay the last child of this column.
        TranscriptionSection(modifier = Modifier.fillMaxWidth().weight(1f))
    }
}

/**
 * A RowScope extension so that weight(1f) is available, which splits the row width equally among
 * the three cards.
 */
@Composable
private fun RowScope.StatCard(label: String, value: String) {
    Surface(
        modifier = Modifier.weight(1f),
        shape = RoundedCornerShape(16.dp),
        color = AppTheme.colorScheme.surfaceContainerLow,
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The value arrives as finished text, so the dash placeholder and the worded time go
            // through the same animated text as plain numbers.
            AnimatedNumberText(
                text = value,
                style = AppTheme.typography.headlineSmall.copy(fontWeight = FontWeight.SemiBold),
            )
            Text(text = label, style = AppTheme.typography.bodySmall, color = AppTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Worked values: 45 gives the seconds form with 45. 125 gives the minutes form with 2, dropping
 * the leftover seconds. 3725 gives the hours form with 1 and 2, since 3725 / 3600 = 1 and 3725 %
 * 3600 = 125, which is 2 whole minutes.
 */
@Composable
private fun timeSavedText(seconds: Long): String = when {
    seconds < 60 -> stringResource(Res.string.home_time_seconds, seconds.toInt())
    seconds < 3600 -> stringResource(Res.string.home_time_minutes, (seconds / 60).toInt())
    else -> stringResource(Res.string.home_time_hours, (seconds / 3600).toInt(), (seconds % 3600 / 60).toInt())
}

/**
 * Any recovery case other than None names its problem directly. Only with None does the actual
 * state decide between on, starting (wanted but not yet shown) and off.
 */
@Composable
private fun bubbleStatusText(state: HomeState): String {
    val visibility = state.bubbleVisibility
    return stringResource(
        when (visibility.toHomeBubbleRecovery()) {
            HomeBubbleRecovery.SignInRequired -> Res.string.personalization_floating_bubble_sign_in_required
            HomeBubbleRecovery.RecoverOverlayPermission -> Res.string.personalization_floating_bubble_permission_required
            HomeBubbleRecovery.RetryAttachment -> Res.string.personalization_floating_bubble_attach_failed
            HomeBubbleRecovery.ShowBubble -> Res.string.home_bubble_off
            HomeBubbleRecovery.None -> when {
                // Checked before desiredVisible, so a bubble that is on screen reads as on
                // whatever the wish says.
                visibility.isActuallyVisible -> Res.string.home_bubble_on
                visibility.desiredVisible -> Res.string.personalization_floating_bubble_starting
                else -> Res.string.home_bubble_off
            }
        }
    )
}
