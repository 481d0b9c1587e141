/*
 * Shows a splash screen that fades and scales in once on first composition, while a diagonal
 * gradient sweeps back and forth across the logo. A flag flipped in a launched effect drives two
 * one-shot float animations for alpha and scale. A separate infinite transition drives the
 * gradient's offset, and the brush is rebuilt from it on every recomposition.
 */
package com.almefen.flow.ui.features.splash

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.theme.AppTheme

@Composable
fun SplashScreen(
  logo: Painter,
  primary: Color = AppTheme.extendedColorScheme.primaryVariant,
  secondary: Color = AppTheme.extendedColorScheme.secondaryVariant,
) {
  var visible by remember { mutableStateOf(false) }
  // The flag starts false, so the first frame targets 0. Flipping it after composition is what
  // makes both animations run from 0 to 1. The Unit key runs this only once.
  LaunchedEffect(Unit) { visible = true }
  val alpha =
    animateFloatAsState(
      targetValue = if (visible) 1f else 0f,
      animationSpec = tween(1000, easing = cubicBezierEasing(0.25f, 0.8f, 0.25f, 1f)),
    )
  // A y1 of 2 lifts the first control point above 1, so the scale overshoots past 1 before
  // settling, giving a bounce.
  val scale =
    animateFloatAsState(
      targetValue = if (visible) 1f else 0f,
      animationSpec = tween(900, easing = cubicBezierEasing(0.2f, 2f, 0.2f, 1f)),
    )

  val transition: InfiniteTransition = rememberInfiniteTransition()
  // With Reverse, the offset runs from -300 to 300 over 1800 ms and then back, so one full sweep
  // takes 3600 ms.
  val shift by
    transition.animateFloat(
      initialValue = -300f,
      targetValue = 300f,
      animationSpec =
        infiniteRepeatable(
          animation = tween(1800, easing = LinearEasing),
          repeatMode = RepeatMode.Reverse,
        ),
    )
  val gradient =
    listOf(
      primary,
      secondary,
      primary,
    )
  // The band spans 300 px on each axis from the current offset. At shift -300 it runs from
  // (-300,0) to (0,300), and past its ends the default clamp tiling fills with primary.
  val shimmerBrush =
    Brush.linearGradient(
      colors = gradient,
      start = Offset(shift, 0f),
      end = Offset(shift + 300f, 300f),
    )

  // Scale and alpha sit on the Box, so the background grows and fades in along with the logo.
  Box(
    modifier =
    Modifier
      .fillMaxSize()
      .background(AppTheme.colorScheme.background)
      .scale(scale.value)
      .alpha(alpha.value),
    contentAlignment = Alignment.Center,
  ) {
    Image(
      painter = logo,
      contentDescription = null,
      modifier =
      Modifier
        .size(172.dp)
        // Alpha below 1 forces an offscreen layer so the SrcAtop shimmer only tints the logo pixels.
        .graphicsLayer(alpha = 0.99f)
        .drawWithContent {
          drawContent()
          // SrcAtop keeps the destination alpha, so the rectangle paints only where the logo drew
          // pixels.
          drawRect(brush = shimmerBrush, blendMode = BlendMode.SrcAtop)
        },
    )
  }
}

/**
 * Delegates each fraction to a CubicBezierEasing whose control points are (x1,y1) and (x2,y2),
 * with fixed endpoints at (0,0) and (1,1).
 */
fun cubicBezierEasing(x1: Float, y1: Float, x2: Float, y2: Float): Easing =
  Easing { fraction -> CubicBezierEasing(x1, y1, x2, y2).transform(fraction) }
