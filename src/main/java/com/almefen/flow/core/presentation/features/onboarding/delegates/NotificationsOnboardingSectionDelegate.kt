/*
 * Supplies the notifications permission to the shared permission onboarding logic in
 * BasePermissionOnboardingSectionDelegate. It passes every constructor argument through unchanged
 * and fixes the permission to Permission.Notifications.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import kotlinx.coroutines.CoroutineScope

internal class NotificationsOnboardingSectionDelegate(
    permissionOrchestrator: PermissionOrchestrator,
    coroutineScope: CoroutineScope,
    onStateChanged: () -> Unit,
    updateCurrentSectionState: ((OnboardingSectionState) -> OnboardingSectionState) -> Unit,
    markPermissionsCompleted: () -> Unit,
    permissionStrings: PermissionStringsCache,
) : BasePermissionOnboardingSectionDelegate(
        permission = Permission.Notifications,
        permissionOrchestrator = permissionOrchestrator,
        coroutineScope = coroutineScope,
        onStateChanged = onStateChanged,
        updateCurrentSectionState = updateCurrentSectionState,
        markPermissionsCompleted = markPermissionsCompleted,
        permissionStrings = permissionStrings,
    ) {
    /**
     * Contributes no permission-specific blocks of its own, so any content this section shows has
     * to come from the base delegate.
     */
    override fun buildPermissionBlocks(): List<OnboardingBlock> = emptyList()
}
