/*
 * Shows a small always-on-top, borderless, transparent desktop window centred near the bottom of
 * the screen, which holds a recording indicator driven by a BubbleOverlayState.
 * BubbleOverlayContent places the window and hosts RecordingOverlay. RecordingOverlay tracks hover
 * locally and chooses between a compact pill and an expanded pill. The expanded pill shows a
 * spinner while processing, or a status glyph plus a record/stop icon otherwise. Taps go back to
 * the caller only as BubbleOverlayEvent.HandleTap, and the caller's state decides what the bubble
 * shows next.
 */
package com.almefen.flow.ui.features.overlay

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.rememberWindowState

import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayEvent
import com.almefen.flow.core.presentation.features.bubble.BubbleOverlayState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.mic_slash
import com.almefen.flow.ui.foundation.resources.record_circle
import com.almefen.flow.ui.foundation.resources.stop_circle

import java.awt.Dimension
import java.awt.Toolkit

import kotlin.math.pow

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.painterResource

@Composable
fun BubbleOverlayContent(
    state: BubbleOverlayState,
    onEvent: (BubbleOverlayEvent) -> Unit,
) {
    // The AWT screen size is in pixels and is used directly as dp below. On a 1920x1080 screen, x
    // = (1920 - 200) / 2 = 860 and y = 1080 - 80 - 20 = 980.
    val screenSize = Toolkit.getDefaultToolkit().screenSize
    val bubbleWidth = 200
    val bubbleHeight = 80
    val bottomMargin = 20

    val x = (screenSize.width - bubbleWidth) / 2
    val y = screenSize.height - bubbleHeight - bottomMargin

    val windowState = rememberWindowState(
        position = WindowPosition(x.dp, y.dp),
        width = bubbleWidth.dp,
        height = bubbleHeight.dp
    )

    // The empty onCloseRequest means a close request does nothing. Setting focusable to false
    // keeps the bubble from taking keyboard focus from other windows.
    Window(
        onCloseRequest = {},
        state = windowState,
        transparent = true,
        undecorated = true,
        resizable = false,
        title = "Recording Overlay",
        alwaysOnTop = true,
        focusable = false,
    ) {
        // This runs on every composition of the window content and pins the AWT window's minimum
        // size to the same 200x80 numbers.
        window.minimumSize = Dimension(bubbleWidth, bubbleHeight)
        window.isAlwaysOnTop = true

        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
        ) {
            RecordingOverlay(state, onEvent)
        }
    }
}

@Composable
private fun RecordingOverlay(
    state: BubbleOverlayState,
    onEvent: (BubbleOverlayEvent) -> Unit,
) {
    // Hover is held only here and is reset on pointer Exit, so it never reaches the caller's
    // state.
    var isHovered by remember { mutableStateOf(false) }

    // The bubble stays expanded while recording or processing, even when the pointer is elsewhere.
    val isExpanded = isHovered || state.isRecording || state.isProcessing

    // The scale animates over 250 ms between 0.8 (compact) and 1 (expanded).
    val scale by animateFloatAsState(
        targetValue = if (isExpanded) 1f else 0.8f,
        animationSpec = tween(
            durationMillis = 250,
            easing = FastOutSlowInEasing
        )
    )

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .wrapContentSize()
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                alpha = scale,
                transformOrigin = TransformOrigin(0.5f, 1f)
            )
            .onPointerEvent(PointerEventType.Enter) {
                isHovered = true
            }
            .onPointerEvent(PointerEventType.Exit) {
                isHovered = false
            }
            .clickable(
                enabled = !state.isProcessing,
                onClick = {
                    onEvent(BubbleOverlayEvent.HandleTap)
                }
            )
    ) {
        if (isExpanded) {
            ExpandedBubble(state)
        } else {
            CompactBubble()
        }
    }
}

@Composable
private fun CompactBubble() {
    // The compact pill is a fixed 40x8 dp bar with no content.
    Box(
        modifier = Modifier
            .size(40.dp, 8.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.7f))
            .border(0.8.dp, Color.White.copy(alpha = 0.8f), CircleShape)
    )
}

@Composable
private fun ExpandedBubble(state: BubbleOverlayState) {
    // RoundedCornerShape(50) means a 50 percent corner, so the ends are fully rounded at any
    // width.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Color.Black.copy(alpha = 0.8f))
            .border(0.4.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner replaces both icons, so no record or stop control appears while processing.
        if (state.isProcessing) {
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = Color.White.copy(alpha = 0.8f),
                strokeWidth = 1.5.dp
            )
        } else {
            if (state.isRecording) {
                RecordingWaveAnimation(amplitude = state.amplitude)
            } else {
                Icon(
                    painter = painterResource(Res.drawable.mic_slash),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color.White.copy(alpha = 0.8f)
                )
            }

            // This icon shows stop in red while recording and record in white otherwise.
            Icon(
                painter = painterResource(
                    if (state.isRecording) Res.drawable.stop_circle else Res.drawable.record_circle
                ),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = if (state.isRecording)
                    Color.Red.copy(alpha = 0.8f) else Color.White.copy(alpha = 0.8f)
            )
        }
    }
}

@Composable
fun RecordingWaveAnimation(amplitude: Float = 0f) {
    val infiniteTransition = rememberInfiniteTransition()
    val targetBase = 0.07f

    val barCount = 3
    // Each of the three bars loops from 0 to 1 and back over 800 ms. The bar's index times 150 ms
    // sets its delay, which keeps the bars out of phase.
    val animationValues = List(barCount) { index ->
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 800,
                    delayMillis = index * 150,
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Reverse
            )
        )
    }

    // Amplitudes below 0.008 count as silence.
    val isAboveThreshold = amplitude >= 0.008f // floor for silence
    var isActive by remember { mutableStateOf(false) }

    // Stays active for a second after the amplitude falls below the threshold
    LaunchedEffect(isAboveThreshold) {
        if (isAboveThreshold) {
            isActive = true
        } else {
            delay(1000)
            isActive = false
        }
    }

    val isIdle = !isActive

    // The 0.3 power raises quiet input: 0.01 becomes about 0.25 and 0.5 becomes about 0.81, while
    // values above 1 clamp to 1. During the one-second hold the bars use the real amplitude, so
    // they can shrink toward zero height.
    val scale = if (isIdle) targetBase else {
        val logScale = amplitude.toDouble().pow(0.3).toFloat()
        logScale.coerceIn(0f, 1f)
    }

    val finalColor =
        if (isIdle) Color.White.copy(alpha = 0.35f) else Color.Red.copy(alpha = 0.8f)

    // Top alignment makes bars of different heights hang from a shared top edge.
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.Top
    ) {
        animationValues.forEach { animValue ->
            val baseHeight = 0.4f + (animValue.value * 0.6f)

            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp * baseHeight * scale)
                    .clip(RoundedCornerShape(2.dp))
                    .background(finalColor)
            )
        }
    }
}
