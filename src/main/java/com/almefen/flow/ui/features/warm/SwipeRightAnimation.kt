/*
 * Draws a looping demo of a phone in which a swipe right slides a full-screen logo app away and
 * brings in, from the left, a second app showing a voice-input keyboard. SwipeRightAnimation holds
 * the only clock: one infinite transition yields a progress value from 0 to 1. It also derives
 * every size from the available width, then passes both down. AppSwitchContent turns progress into
 * matching horizontal offsets and a shared shrink for the two app panes. GestureTouchIndicator
 * moves a fading touch dot along the bottom with the same progress, and child order inside the
 * frame decides what draws on top.
 */
package com.almefen.flow.ui.features.warm

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_logo
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import com.almefen.flow.ui.foundation.theme.AppTheme
import com.almefen.flow.ui.foundation.theme.LocalDarkTheme
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.ranges.coerceIn
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Width divided by height of the drawn frame, so dividing a width by it gives the height: 264dp
 * wide gives about 572dp tall.
 */
private const val IPHONE_ASPECT_RATIO = 9f / 19.5f
/**
 * Space in dp between the two app panes, so the incoming pane keeps a visible gap from the
 * outgoing one while both slide.
 */
private const val APP_GAP_DP = 16f

/**
 * Length of one full loop in milliseconds, used by the keyframes below as both the duration and
 * the final hold point.
 */
private const val CYCLE_DURATION_MS = 3300
/**
 * Smallest scale the app panes reach, which happens at the midpoint of the slide.
 */
private const val MIN_SCALE = 0.94f

/**
 * Fills the given width and centers a glow and a phone frame sized from it; the infinite
 * transition is its only state.
 */
@Composable
fun SwipeRightAnimation(modifier: Modifier = Modifier) {
    val isDark = LocalDarkTheme.current
    val transition = rememberInfiniteTransition(label = "swipe-right")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec =
            infiniteRepeatable(
                // Hold, slide across, then hold again before restarting.
                animation = keyframes {
                    durationMillis = CYCLE_DURATION_MS
                    // Segments between keyframes are linear, so progress stays 0 for 700ms, rises
                    // steadily to 1 by 1700ms, then holds at 1 for the last 1600ms; Restart then
                    // snaps it back to 0, returning the logo pane to view at once.
                    0f at 0; 0f at 700
                    1f at 1700; 1f at CYCLE_DURATION_MS
                },
                repeatMode = RepeatMode.Restart,
            ),
        label = "swipe-right-progress",
    )
    val primaryColor = AppTheme.colorScheme.primary

    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Reference width at which every scaled size equals its nominal dp value.
        val baseDensity = 312.dp
        // Ratio of available width to 312dp, kept within 0.55..1.1: 312dp gives 1.0, 200dp gives
        // about 0.64, and 400dp would give 1.28 but is capped at 1.1.
        val scale = (maxWidth / baseDensity).coerceIn(0.55f, 1.1f)
        val glowPadding = 24.dp * scale
        // Leaves glowPadding on each side for the glow; with 312dp available the padding is 24dp
        // and the frame is 264dp wide and about 572dp tall.
        val frameWidth = maxWidth - glowPadding * 2
        val frameHeight = frameWidth / IPHONE_ASPECT_RATIO
        val glowBlur = 24.dp * scale
        val glowCorner = 48.dp * scale
        val frameCorner = 44.dp * scale
        val appCorner = 40.dp * scale
        val keyboardCorner = 24.dp * scale
        val micCircleSize = 64.dp * scale
        val micIconSize = 28.dp * scale
        val keyboardIconSize = 16.dp * scale
        val oravoIconSize = 56.dp * scale
        val cursorSize = 24.dp * scale
        // Declared first so it is drawn beneath the phone; it is one glowPadding larger than the
        // frame in each direction, so with center alignment half of that shows on every side
        // before the unbounded blur spreads it further.
        Box(
            modifier =
                Modifier
                    .size(frameWidth + glowPadding, frameHeight + glowPadding)
                    .blur(radius = glowBlur, edgeTreatment = BlurredEdgeTreatment.Unbounded)
                    .background(
                        color = primaryColor.copy(alpha = if (isDark) 0.28f else 0.22f),
                        shape = RoundedCornerShape(glowCorner),
                    )
        )

        // Clipping before the background and border keeps both apps and the touch dot inside the
        // rounded screen; the 8dp border is fixed rather than scaled.
        val phoneModifier =
            Modifier
                .size(frameWidth, frameHeight)
                .clip(RoundedCornerShape(frameCorner))
                .background(AppTheme.colorScheme.scrim.copy(alpha = 0.6f))
                .border(8.dp, Color.Black, RoundedCornerShape(frameCorner))
        Box(modifier = phoneModifier) {
            // First among the frame's children, so the touch dot and home bar that follow draw on
            // top of the sliding apps.
            AppSwitchContent(
                progress = progress,
                frameWidth = frameWidth,
                appCorner = appCorner,
                oravoIconSize = oravoIconSize,
                micCircleSize = micCircleSize,
                micIconSize = micIconSize,
                keyboardIconSize = keyboardIconSize,
                keyboardCorner = keyboardCorner,
            )
            GestureTouchIndicator(
                progress = progress,
                frameWidth = frameWidth,
                frameHeight = frameHeight,
                cursorSize = cursorSize,
            )

            // Home bar pinned to the bottom center at 36 percent of the frame width, with a 999dp
            // corner radius so it renders as a pill.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 18.dp * scale)
                        .width(frameWidth * 0.36f)
                        .height(5.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(
                            if (isDark) Color.White.copy(alpha = 0.4f)
                            else Color.Black.copy(alpha = 0.35f)
                        )
            )
        }
    }
}

/**
 * Lays two full-frame panes one slot apart and moves both by progress times the slot width, so the
 * keyboard pane enters from the left as the logo pane leaves to the right.
 */
@Composable
private fun AppSwitchContent(
    progress: Float,
    frameWidth: androidx.compose.ui.unit.Dp,
    appCorner: androidx.compose.ui.unit.Dp,
    oravoIconSize: androidx.compose.ui.unit.Dp,
    micCircleSize: androidx.compose.ui.unit.Dp,
    micIconSize: androidx.compose.ui.unit.Dp,
    keyboardIconSize: androidx.compose.ui.unit.Dp,
    keyboardCorner: androidx.compose.ui.unit.Dp,
) {
    val gap = APP_GAP_DP.dp
    val density = LocalDensity.current
    // One slot is a pane width plus the gap, which is the distance each pane travels over a full
    // swipe.
    val slotWidth = frameWidth + gap
    // Both apps shrink slightly mid-swipe and return to full size at either end.
    val scale = 1f - (1f - MIN_SCALE) * sin(progress * PI).toFloat()
    val slotPx = with(density) { slotWidth.toPx() }
    // With a 264dp frame at density 2, slotPx is 560, so progress 0.5 puts the logo pane at 280px
    // and the keyboard pane at -280px.
    val oravoOffsetPx = (progress * slotPx).roundToInt()
    // Subtracting the rounded slot keeps the panes exactly round(slotPx) pixels apart on every
    // frame, so rounding never makes the gap jitter; at progress 0 the keyboard pane sits wholly
    // left of the frame, and at 1 it sits at 0.
    val keyboardOffsetPx = oravoOffsetPx - slotPx.roundToInt()

    Box(modifier = Modifier.fillMaxSize()) {
        // Keyboard pane; it is declared before the logo pane, so the logo pane draws over it
        // wherever they overlap.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .offset { IntOffset(keyboardOffsetPx, 0) }
                    .graphicsLayer {
                        // The layer scales around the pane's own center after the offset is
                        // applied, so shrinking does not change how far each pane travels.
                        scaleX = scale
                        scaleY = scale
                    }
                    .clip(RoundedCornerShape(appCorner))
                    .background(AppTheme.colorScheme.surfaceVariant)
        ) {
            VoiceInputKeyboard(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                micCircleSize = micCircleSize,
                micIconSize = micIconSize,
                keyboardIconSize = keyboardIconSize,
                keyboardCorner = keyboardCorner,
            )
        }

        // Logo pane, shown at rest before the swipe; its faint outline sets it apart from the
        // scrim behind.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .offset { IntOffset(oravoOffsetPx, 0) }
                    .graphicsLayer {
                        scaleX = scale
                        scaleY = scale
                    }
                    .clip(RoundedCornerShape(appCorner))
                    .background(AppTheme.colorScheme.background)
                    .border(
                        1.dp,
                        AppTheme.colorScheme.outline.copy(alpha = 0.16f),
                        RoundedCornerShape(appCorner),
                    ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(Res.drawable.fiber_smart_record),
                contentDescription = stringResource(Res.string.cd_logo),
                modifier = Modifier.size(oravoIconSize),
                tint = AppTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Draws a static keyboard filling the bottom 34 percent of its parent: a toolbar row above a mic
 * button centered in the remaining height.
 */
@Composable
private fun VoiceInputKeyboard(
    modifier: Modifier = Modifier,
    micCircleSize: androidx.compose.ui.unit.Dp,
    micIconSize: androidx.compose.ui.unit.Dp,
    keyboardIconSize: androidx.compose.ui.unit.Dp,
    keyboardCorner: androidx.compose.ui.unit.Dp,
) {
    val iconTint = AppTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)

    Column(
        modifier =
            modifier
                .fillMaxHeight(0.34f)
                .clip(RoundedCornerShape(topStart = keyboardCorner, topEnd = keyboardCorner))
                .background(AppTheme.colorScheme.surface)
                .padding(horizontal = 14.dp, vertical = 10.dp)
    ) {
        // SpaceBetween pushes the close icon to the start and the settings and grid pair to the
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier.size(keyboardIconSize),
                tint = iconTint,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    imageVector = Icons.Filled.Settings,
                    contentDescription = null,
                    modifier = Modifier.size(keyboardIconSize),
                    tint = iconTint,
                )
                Icon(
                    imageVector = Icons.Filled.GridView,
                    contentDescription = null,
                    modifier = Modifier.size(keyboardIconSize),
                    tint = iconTint,
                )
            }
        }

        // weight(1f) gives this box all the height left under the toolbar, so the mic circle is
        // centered in that space.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // RoundedCornerShape(50) is a percentage, so the square clips to a circle.
            Box(
                modifier =
                    Modifier
                        .size(micCircleSize)
                        .clip(RoundedCornerShape(50))
                        .background(AppTheme.colorScheme.primary),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Mic,
                    contentDescription = null,
                    modifier = Modifier.size(micIconSize),
                    tint = AppTheme.colorScheme.onPrimary,
                )
            }
        }
    }
}

/**
 * Draws a translucent dot that travels along the bottom from the frame's horizontal center to its
 * right edge, and it is visible only while the apps move.
 */
@Composable
private fun GestureTouchIndicator(
    progress: Float,
    frameWidth: androidx.compose.ui.unit.Dp,
    frameHeight: androidx.compose.ui.unit.Dp,
    cursorSize: androidx.compose.ui.unit.Dp,
) {
    // Offsets are for the dot's left edge, so subtracting cursorSize centers the dot at the start
    // and makes it touch the right side at the end.
    val startOffsetDp = (frameWidth - cursorSize) / 2
    val endOffsetDp = frameWidth - cursorSize

    // Fade in at the start of the swipe and fade out at its end.
    val opacity =
        when {
            // Zero near both ends, so the dot is hidden during the 700ms start hold and the 1600ms
            // end hold; between those, it ramps linearly over 0.1 of progress, e.g. 0.1 and 0.9
            // both give 0.5.
            progress <= 0.05f || progress >= 0.95f -> 0f
            progress < 0.15f -> ((progress - 0.05f) / 0.1f)
            progress > 0.85f -> ((0.95f - progress) / 0.1f)
            else -> 1f
        }
            .coerceIn(0f, 1f)

    // Linear interpolation: with a 264dp frame and a 24dp dot, 0 gives 120dp, 0.5 gives 180dp and
    // 1 gives 240dp.
    val offsetDp = startOffsetDp + (endOffsetDp - startOffsetDp) * progress

    // The dot is not aligned, so its offset is measured from the frame's top-left, and y places it
    // 6dp above the bottom edge.
    Box(
        modifier =
            Modifier
                .offset(
                    x = offsetDp,
                    y = frameHeight - cursorSize - 6.dp,
                )
                .size(cursorSize)
                .clip(RoundedCornerShape(50))
    ) {
        // Peak alpha is 0.4 times opacity, so the dot stays translucent even when fully faded in.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        color =
                            AppTheme.colorScheme.onBackground
                                .copy(alpha = opacity * 0.4f),
                        shape = RoundedCornerShape(50),
                    )
        )
    }
}
