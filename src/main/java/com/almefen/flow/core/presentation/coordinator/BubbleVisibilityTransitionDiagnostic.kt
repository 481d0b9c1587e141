/*
 * Records one visibility transition: both states, the surface command with its result, and flags
 * later printed by BubbleVisibilityDiagnostics.format.
 */
package com.almefen.flow.core.presentation.coordinator

data class BubbleVisibilityTransitionDiagnostic(
    val revision: Long,
    val operationId: Long,
    val trigger: BubbleVisibilityTrigger,
    val previous: BubbleVisibilityState,
    val next: BubbleVisibilityState,
    val command: BubbleSurfaceCommand,
    val result: BubbleSurfaceCommandResult,
    val verifiedAttached: Boolean,
    val discardedAsStale: Boolean,
)
