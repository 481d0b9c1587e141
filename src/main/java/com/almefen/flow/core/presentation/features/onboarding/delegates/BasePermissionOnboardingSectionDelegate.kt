/*
 * Shared base for onboarding sections built around one permission. It wraps that permission in a
 * PermissionFlowCoordinator and exposes the coordinator's flow and section state through the
 * delegate interface. Subclasses supply only the step content, through buildPermissionBlocks.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.features.onboarding.OnboardingState
import com.almefen.flow.core.presentation.features.permission.coordinator.PermissionFlowCoordinator
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowDelegate
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator

import kotlinx.coroutines.CoroutineScope

abstract class BasePermissionOnboardingSectionDelegate(
    private val permission: Permission,
    permissionOrchestrator: PermissionOrchestrator,
    private val coroutineScope: CoroutineScope,
    private val onStateChanged: () -> Unit,
    private val updateCurrentSectionState: ((OnboardingSectionState) -> OnboardingSectionState) -> Unit,
    private val markPermissionsCompleted: () -> Unit,
    private val permissionStrings: PermissionStringsCache
) : PermissionBackedOnboardingSectionDelegate {
    /**
     * The coordinator works on a one-element list holding this delegate's permission. Its
     * permissionBlocks lambda ignores both of its arguments and always returns the subclass's
     * blocks.
     */
    private val coordinator = PermissionFlowCoordinator(
        permissions = listOf(permission),
        orchestrator = permissionOrchestrator,
        coroutineScope = coroutineScope,
        permissionBlocks = { _, _ -> buildPermissionBlocks() },
        onStateChanged = onStateChanged,
        onAllGranted = {
            markPermissionsCompleted()
            updateCurrentSectionState { sectionState ->
                sectionState.copy(isAwaitingContinue = true)
            }
            onStateChanged()
        },
        false,
        stringsResolver = { permissionStrings.permission(it) }
    )

    /**
     * Recomputed on every access using Kotlin's locale-independent lowercase; for example, a key
     * of "Foo" gives "foo". Subclasses prefix their block ids with this value.
     */
    override val id: String
        get() = permission.key.lowercase()

    override val title: String
        get() = permissionStrings.permission(permission).sectionTitle

    override val permissionFlow: PermissionFlowDelegate
        get() = coordinator.permissionFlow

    override val primaryPermission: Permission
        get() = permission

    /**
     * Passes the state previously stored under this id, so the coordinator builds on it.
     */
    override fun buildSection(state: OnboardingState): OnboardingSectionState {
        return coordinator.buildSectionState(id, state.sectionState(id))
    }

    protected abstract fun buildPermissionBlocks(): List<OnboardingBlock>
}
