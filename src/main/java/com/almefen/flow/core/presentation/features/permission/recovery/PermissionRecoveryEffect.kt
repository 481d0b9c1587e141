package com.almefen.flow.core.presentation.features.permission.recovery

/**
 * One-off signals to the recovery screen.
 */
sealed interface PermissionRecoveryEffect {
    /** Nothing is missing any more. */
    data object Done : PermissionRecoveryEffect
}
