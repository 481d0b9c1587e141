/*
 * Wraps a permission-recovery view model so callers can invoke the handler like a function, which
 * passes each event unchanged to its onEvent.
 */
package com.almefen.flow.ui.features.home

import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryEvent
import com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryViewModel

internal class PermissionRecoveryEventHandler(
    private val viewModel: PermissionRecoveryViewModel,
) {
    operator fun invoke(event: PermissionRecoveryEvent) {
        viewModel.onEvent(event)
    }
}
