/*
 * Provides the onboarding section for the autostart permission by fixing the permission to
 * Permission.Autostart. The base delegate handles the request flow, section state and completion,
 * so this class defines only the blocks inside the section.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.presentation.features.onboarding.AnimatedPermissionGuideType
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator

import kotlinx.coroutines.CoroutineScope

/**
 * Takes no permission argument, because the super call fixes the permission.
 */
internal class AutostartOnboardingSectionDelegate(
    permissionOrchestrator: PermissionOrchestrator,
    coroutineScope: CoroutineScope,
    onStateChanged: () -> Unit,
    updateCurrentSectionState: ((OnboardingSectionState) -> OnboardingSectionState) -> Unit,
    markPermissionsCompleted: () -> Unit,
    permissionStrings: PermissionStringsCache
) : BasePermissionOnboardingSectionDelegate(
    permission = Permission.Autostart,
    permissionOrchestrator = permissionOrchestrator,
    coroutineScope = coroutineScope,
    onStateChanged = onStateChanged,
    updateCurrentSectionState = updateCurrentSectionState,
    markPermissionsCompleted = markPermissionsCompleted,
    permissionStrings = permissionStrings
) {
    /**
     * A single animated guide whose id is the section id plus "-guide". The section id is the
     * lowercased autostart key.
     */
    override fun buildPermissionBlocks(): List<OnboardingBlock> {
        return listOf(
            OnboardingBlock.PermissionGuide(
                id = "$id-guide",
                type = AnimatedPermissionGuideType.Autostart
            )
        )
    }
}
