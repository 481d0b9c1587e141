package com.almefen.flow.ui.features.warm

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.almefen.flow.core.presentation.features.warm.WarmSessionEvent
import com.almefen.flow.core.presentation.features.warm.WarmSessionViewModel
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import com.almefen.flow.ui.foundation.resources.warm_card_subtitle_active
import com.almefen.flow.ui.foundation.resources.warm_card_subtitle_inactive
import com.almefen.flow.ui.foundation.resources.warm_card_title
import com.almefen.flow.ui.foundation.resources.warm_disable_cd
import com.almefen.flow.ui.foundation.resources.warm_enable_cd
import com.almefen.flow.ui.foundation.resources.warm_session_state_off
import com.almefen.flow.ui.foundation.resources.warm_session_state_on
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Warm-session control row. Tapping anywhere on the row toggles the warm
 * session through [WarmSessionViewModel].
 *
 * Layout: leading record glyph, title and subtitle in the middle, and a
 * trailing [WarmSessionMiniSwitch] showing the on/off state. The row exposes
 * the switch role and a localised state description for accessibility.
 */
@Composable
fun WarmSessionCard(
    modifier: Modifier = Modifier,
    viewModel: WarmSessionViewModel = koinViewModel(),
) {
    // Every visual and a11y branch below keys off this one flag, so they cannot disagree within a
    // frame.
    val state by viewModel.state.collectAsState()
    val isActive = state.active
    // These strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable semantics block below. Both are read up front so the lambda only
    // picks one.
    val stateOn = stringResource(Res.string.warm_session_state_on)
    val stateOff = stringResource(Res.string.warm_session_state_off)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colorScheme.surface, RoundedCornerShape(14.dp))
            .border(1.dp, AppTheme.colorScheme.onSurface.copy(alpha = 0.10f), RoundedCornerShape(14.dp))
            .semantics {
                // a11y boundary: TalkBack reads the row's single localised state.
                stateDescription = if (isActive) stateOn else stateOff
            }
            // a11y boundary: TalkBack exposes the row as a switch; description
            // is the localised state cue.
            .clickable(role = Role.Switch) {
                // The row only sends the event and holds no local toggle state. The switch, icon
                // and subtitle change only when the view model emits a new state, so a Toggle the
                // view model ignores leaves the visuals unchanged.
                viewModel.onEvent(WarmSessionEvent.Toggle)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This description is the action a tap will perform, the opposite of the current state:
        // "disable" while active and "enable" while inactive. The row's stateDescription carries
        // the current state.
        Icon(
            painter = painterResource(Res.drawable.fiber_smart_record),
            // The description names the action a tap performs.
            contentDescription = if (isActive) stringResource(Res.string.warm_disable_cd) else stringResource(Res.string.warm_enable_cd),
            modifier = Modifier.size(24.dp),
            tint = if (isActive) AppTheme.colorScheme.primary else AppTheme.colorScheme.onSurface.copy(alpha = 0.4f),
        )
        // The weight lets the text column take all the width left after the icon and switch. This
        // keeps the switch pinned to the trailing edge whatever the title length.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(Res.string.warm_card_title),
                color = AppTheme.colorScheme.onSurface,
                style = AppTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            )
            Text(
                text = if (isActive) stringResource(Res.string.warm_card_subtitle_active) else stringResource(Res.string.warm_card_subtitle_inactive),
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                style = AppTheme.typography.bodySmall,
            )
        }
        // Trailing on/off toggle visual. The row surface is the a11y boundary,
        // so the toggle clears its own semantics; TalkBack reads the row label
        // + localised state instead.
        WarmSessionMiniSwitch(isOn = isActive)
    }
}

/**
 * Minimal switch used at the trailing edge of the Warm-session row. The
 * track is [AppTheme.extendedColorScheme.success] once the animation is past
 * halfway towards on, and `outlineVariant` otherwise; the thumb reads
 * `onPrimary` so it stays legible against either tint.
 */
@Composable
private fun WarmSessionMiniSwitch(isOn: Boolean, modifier: Modifier = Modifier) {
    // The progress animates between 0 (off) and 1 (on). It drives both the thumb offset and the
    // track color, so flipping isOn mid-animation reverses from the current position instead of
    // jumping.
    val progress by animateFloatAsState(
        targetValue = if (isOn) 1f else 0f,
        animationSpec = tween(durationMillis = 360, easing = FastOutSlowInEasing),
        label = "warm-session-mini-switch",
    )
    // The track color switches at the animation's midpoint instead of blending. With the 360ms
    // tween it flips partway through the slide, in either direction.
    val trackColor = if (progress > 0.5f) AppTheme.extendedColorScheme.success else AppTheme.colorScheme.outlineVariant
    Box(
        modifier = modifier
            .size(32.dp, 20.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(trackColor)
            // a11y boundary: the on/off visual is decorative; the parent row
            // exposes switch role + state description.
            .clearAndSetSemantics { }
            .padding(2.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The thumb travels 12dp at full progress: a 32dp track minus 2dp padding on each side
        // leaves 28dp, and a 16dp thumb fits in 28 − 16 = 12dp. If the track size, padding or
        // thumb size changes, this distance must change with them, or the thumb will overshoot or
        // stop short of the end.
        Box(
            modifier = Modifier
                .offset(x = (12f * progress).dp)
                .size(16.dp)
                .clip(CircleShape)
                .background(AppTheme.colorScheme.onPrimary),
        )
    }
}
