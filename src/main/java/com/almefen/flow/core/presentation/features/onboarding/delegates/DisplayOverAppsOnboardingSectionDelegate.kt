/*
 * Sets up the onboarding section for the display-over-other-apps permission by passing
 * Permission.DisplayOverOtherApps and the host's callbacks to
 * BasePermissionOnboardingSectionDelegate. The only part it adds is the content of the section: a
 * single animated overlay guide.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.presentation.features.onboarding.AnimatedPermissionGuideType
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import kotlinx.coroutines.CoroutineScope

class DisplayOverAppsOnboardingSectionDelegate(
    permissionOrchestrator: PermissionOrchestrator,
    coroutineScope: CoroutineScope,
    onStateChanged: () -> Unit,
    updateCurrentSectionState: (((OnboardingSectionState) -> OnboardingSectionState) -> Unit),
    markPermissionsCompleted: () -> Unit,
    permissionStrings: PermissionStringsCache,
) : BasePermissionOnboardingSectionDelegate(
    permission = Permission.DisplayOverOtherApps,
    permissionOrchestrator = permissionOrchestrator,
    coroutineScope = coroutineScope,
    onStateChanged = onStateChanged,
    updateCurrentSectionState = updateCurrentSectionState,
    markPermissionsCompleted = markPermissionsCompleted,
    permissionStrings = permissionStrings,
) {

    /**
     * The list holds exactly one block. Its id is the inherited section id with "-guide" appended,
     * so it stays unique within the section.
     */
    override fun buildPermissionBlocks(): List<OnboardingBlock> = listOf(
        OnboardingBlock.PermissionGuide(
            id = "$id-guide",
            type = AnimatedPermissionGuideType.Overlay,
        ),
    )
}
