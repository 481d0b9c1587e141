/*
 * Draws a full-screen decorative backdrop of six soft, drifting colour orbs and translucent wave
 * bands along the bottom and top edges. One infinite transition drives four 0..1 values that ease
 * back and forth at different speeds, plus a phase that rises linearly from 0 to 2π and then
 * restarts. The Canvas lambda reads these values on every frame, so each animation tick redraws
 * the scene. Positions and orb radii are fractions of the canvas size, while wave heights and
 * amplitudes are fixed pixel values.
 */
package com.almefen.flow.ui.features.chat

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import com.almefen.flow.ui.foundation.theme.AppTheme
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Takes no modifier and always fills whatever space its parent gives it.
 */
@Composable
fun AnimatedBackground() {
    // A single transition drives all five animated values, so they advance on one shared clock.
    val infiniteTransition = rememberInfiniteTransition(label = "bg_animation")

    // The four drift values use durations of 12 s, 15 s, 10 s and 18 s, so they move out of phase
    // with each other and the orbs avoid moving in lockstep.
    val float1 by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(12000, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "float1"
    )
    val float2 by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(15000, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "float2"
    )
    val float3 by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(10000, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "float3"
    )
    val float4 by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(18000, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "float4"
    )
    // With the 1x phase multiplier, the jump from 2π back to 0 on restart leaves sin and cos
    // unchanged.
    val wavePhase by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 2f * PI.toFloat(),
        animationSpec = infiniteRepeatable(tween(20000, easing = LinearEasing), RepeatMode.Restart),
        label = "wave"
    )
    // Both colours are read in composable scope and captured by the draw lambda below.
    val primaryColor = AppTheme.extendedColorScheme.primaryVariant
    val secondaryColor = AppTheme.extendedColorScheme.secondaryVariant

    Canvas(modifier = Modifier.fillMaxSize()) {
        val w = size.width
        val h = size.height

        // --- 6 floating orbs ---

        // Orb 1: top-left
        val o1x = w * 0.10f + float1 * w * 0.05f
        // Each centre is a base fraction plus an animated value times a small span. For example,
        // with w = 1000 and float1 = 0.5, o1x = 100 + 25 = 125, so over its cycle orb 1 sweeps
        // between 0.10w and 0.15w.
        val o1y = h * 0.15f + float2 * h * 0.08f
        // The gradient radius equals the circle radius, so the fill reaches transparent exactly at
        // the rim and shows no hard edge.
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(primaryColor.copy(alpha = 0.06f), primaryColor.copy(alpha = 0.02f), Color.Transparent),
                center = Offset(o1x, o1y), radius = w * 0.15f
            ),
            radius = w * 0.15f, center = Offset(o1x, o1y)
        )

        // Orb 2: top-right
        val o2x = w * 0.85f - float2 * w * 0.06f
        // Orb 2 subtracts its offset, so it moves left as float2 rises. It also swaps orb 1's
        // roles, using float2 for x and float1 for y.
        val o2y = h * 0.10f + float1 * h * 0.05f
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(secondaryColor.copy(alpha = 0.05f), secondaryColor.copy(alpha = 0.015f), Color.Transparent),
                center = Offset(o2x, o2y), radius = w * 0.12f
            ),
            radius = w * 0.12f, center = Offset(o2x, o2y)
        )

        // Orb 3: middle-left
        val o3x = w * 0.05f + float3 * w * 0.04f
        // With a centre near 0.05w and a radius of 0.18w, part of this orb lies beyond the left
        // edge.
        val o3y = h * 0.50f + float4 * h * 0.06f
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(primaryColor.copy(alpha = 0.04f), primaryColor.copy(alpha = 0.01f), Color.Transparent),
                center = Offset(o3x, o3y), radius = w * 0.18f
            ),
            radius = w * 0.18f, center = Offset(o3x, o3y)
        )

        // Orb 4: middle-right
        val o4x = w * 0.92f - float4 * w * 0.05f
        // Orb 4 rises as float3 increases, because its vertical offset is subtracted.
        val o4y = h * 0.45f - float3 * h * 0.04f
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(secondaryColor.copy(alpha = 0.05f), secondaryColor.copy(alpha = 0.02f), Color.Transparent),
                center = Offset(o4x, o4y), radius = w * 0.14f
            ),
            radius = w * 0.14f, center = Offset(o4x, o4y)
        )

        // Orb 5: bottom-left
        val o5x = w * 0.15f + float2 * w * 0.03f
        // Orb 5 reuses float2 and float1 but with opposite vertical direction to orb 1.
        val o5y = h * 0.85f - float1 * h * 0.05f
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(primaryColor.copy(alpha = 0.05f), primaryColor.copy(alpha = 0.015f), Color.Transparent),
                center = Offset(o5x, o5y), radius = w * 0.13f
            ),
            radius = w * 0.13f, center = Offset(o5x, o5y)
        )

        // Orb 6: bottom-right
        val o6x = w * 0.88f - float1 * w * 0.04f
        val o6y = h * 0.80f + float2 * h * 0.04f
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(secondaryColor.copy(alpha = 0.04f), secondaryColor.copy(alpha = 0.01f), Color.Transparent),
                center = Offset(o6x, o6y), radius = w * 0.16f
            ),
            radius = w * 0.16f, center = Offset(o6x, o6y)
        )

        // --- Wave effects at bottom ---
        run {
            // The wave's resting line sits 60 px above the bottom edge.
            val waveHeight = 60f
            val wavePath = Path()
            // Starting at the bottom-left corner lets close() turn the wavy line into a filled
            // band.
            wavePath.moveTo(0f, h)

            // Upper wave line
            for (x in 0..w.toInt() step 8) {
                // Two sines with amplitudes 20 and 15 keep y between h-95 and h-25. At x = 0 with
                // phase 0, y = h-60. The curve is sampled every 8 px.
                val y = h - waveHeight +
                        sin(x * 0.008f + wavePhase) * 20f +
                        sin(x * 0.004f + wavePhase * 0.5f) * 15f
                wavePath.lineTo(x.toFloat(), y)
            }
            // If w is not a multiple of 8, the last sample falls short of w, and this segment
            // drops straight to the bottom-right corner.
            wavePath.lineTo(w, h)
            wavePath.close()

            // The gradient starts 20 px above the resting line, so the fade covers the wave
            // crests.
            drawPath(
                path = wavePath,
                brush = Brush.verticalGradient(
                    colors = listOf(primaryColor.copy(alpha = 0.03f), primaryColor.copy(alpha = 0.01f)),
                    startY = h - waveHeight - 20f,
                    endY = h
                )
            )

            // Second wave, phase-shifted by half a turn
            val wavePath2 = Path()
            // The second wave rests 40 px above the bottom and is shifted by π, so its crests fall
            // where the first wave has troughs.
            wavePath2.moveTo(0f, h)
            for (x in 0..w.toInt() step 8) {
                // Amplitudes of 15 and 10 keep y between h-65 and h-15.
                val y = h - 40f +
                        sin(x * 0.006f + wavePhase + PI.toFloat()) * 15f +
                        cos(x * 0.003f + wavePhase * 0.7f) * 10f
                wavePath2.lineTo(x.toFloat(), y)
            }
            wavePath2.lineTo(w, h)
            wavePath2.close()

            // The gradient starts at h-50, above most of this band.
            drawPath(
                path = wavePath2,
                brush = Brush.verticalGradient(
                    colors = listOf(secondaryColor.copy(alpha = 0.02f), secondaryColor.copy(alpha = 0.005f)),
                    startY = h - 50f,
                    endY = h
                )
            )
        }

        // --- Top wave ---
        run {
            val topWavePath = Path()
            // This path starts at the top-left corner, so the band hangs down from the top edge.
            topWavePath.moveTo(0f, 0f)
            for (x in 0..w.toInt() step 8) {
                // The combined sine and cosine keep y between 25 and 75 px.
                val y = 50f + sin(x * 0.005f + wavePhase * 0.8f) * 15f + cos(x * 0.003f + wavePhase) * 10f
                topWavePath.lineTo(x.toFloat(), y)
            }
            topWavePath.lineTo(w, 0f)
            topWavePath.close()

            // The gradient ends at 60 px. Below that, the default clamp mode keeps the end colour
            // for the deepest dips.
            drawPath(
                path = topWavePath,
                brush = Brush.verticalGradient(
                    colors = listOf(primaryColor.copy(alpha = 0.02f), primaryColor.copy(alpha = 0.005f)),
                    startY = 0f,
                    endY = 60f
                )
            )
        }
    }
}
