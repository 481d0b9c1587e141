package com.almefen.flow.core.presentation.features.permission.recovery

/** History walks every missing permission as a guided section; Single asks for the blocking ones. */
enum class PermissionRecoveryMode {
    History,
    /**
     * Single shows only the latest message of the recovery, as a card.
     */
    Single,
}
