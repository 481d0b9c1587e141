/*
 * Lists what a single-permission recovery screen can ask its logic to do, one object per user
 * action or step, with nothing carried but the choice itself.
 */
package com.almefen.flow.core.presentation.features.permission.recovery

sealed interface PermissionRecoveryEvent {
    data object Start : PermissionRecoveryEvent
    data object RequestCurrentPermission : PermissionRecoveryEvent
    data object ContinuePermissionFlow : PermissionRecoveryEvent
    data object OpenSettings : PermissionRecoveryEvent
    data object AcceptPermissionDisclosure : PermissionRecoveryEvent
    data object DismissPermissionDisclosure : PermissionRecoveryEvent
    data object SkipCurrentPermission : PermissionRecoveryEvent
}
