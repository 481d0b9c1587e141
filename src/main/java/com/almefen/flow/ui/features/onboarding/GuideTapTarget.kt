/*
 * Pairs a tap point's Dp coordinates with its pressed state.
 */
package com.almefen.flow.ui.features.onboarding

import androidx.compose.ui.unit.Dp

private data class GuideTapTarget(
    val x: Dp,
    val y: Dp,
    val isPressing: Boolean,
)
