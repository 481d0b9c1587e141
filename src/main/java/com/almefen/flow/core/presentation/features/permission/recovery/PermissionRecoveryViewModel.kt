/*
 * Runs a screen that takes the user back through the permissions the orchestrator reports as
 * missing, in one of two modes. History mode builds a PermissionFlowCoordinator whose changes come
 * back through refreshGuidedState into a guided section of the state. Single mode builds a bare
 * PermissionFlowDelegate whose chat messages become the current content. startFlow runs at init,
 * on the Start event and on each foreground return; it either hides the screen and emits Done or
 * shows it and starts the delegate, while onEvent forwards UI actions to that delegate.
 */
package com.almefen.flow.core.presentation.features.permission.recovery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.onboarding.AnimatedPermissionGuideType
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.permission.coordinator.PermissionFlowCoordinator
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowDelegate
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import com.almefen.flow.core.presentation.platform.permission.PermissionType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam

@KoinViewModel
class PermissionRecoveryViewModel(
    private val permissionOrchestrator: PermissionOrchestrator,
    private val foregroundObserver: AppForegroundObserver,
    @param:InjectedParam private val mode: PermissionRecoveryMode,
) : ViewModel() {
    /**
     * No replay is configured, so a Done emitted while nothing collects is not delivered to a
     * later collector.
     */
    private val _effect = MutableSharedFlow<PermissionRecoveryEffect>()
    val effect: SharedFlow<PermissionRecoveryEffect> = _effect.asSharedFlow()

    private val _state = MutableStateFlow(PermissionRecoveryState())
    val state: StateFlow<PermissionRecoveryState> = _state.asStateFlow()

    private var coordinator: PermissionFlowCoordinator? = null
    private var _permissionFlow: PermissionFlowDelegate? = null
    private val permissionStringsCache = PermissionStringsCache()
    /**
     * Recomputed from the orchestrator on every read, so delegate construction and the empty check
     * in startFlow each see the current missing set.
     */
    val permissions: List<Permission>
        get() = when (mode) {
            PermissionRecoveryMode.History -> permissionOrchestrator.missingPermissions()
            PermissionRecoveryMode.Single -> permissionOrchestrator.missingSingleRecoveryPermissions()
        }

    /**
     * Throws if read before ensureDelegates has run; init calls startFlow first, so reads after
     * construction find a delegate.
     */
    val permissionFlow: PermissionFlowDelegate
        get() = _permissionFlow!!

    /**
     * Builds the delegate only once and returns early while one exists; the permission list is
     * read at build time.
     */
    private fun ensureDelegates() {
        if (_permissionFlow != null) return

        if (mode == PermissionRecoveryMode.History) {
            coordinator = PermissionFlowCoordinator(
                permissions = permissions,
                orchestrator = permissionOrchestrator,
                coroutineScope = viewModelScope,
                permissionBlocks = ::recoveryGuideBlocks,
                onStateChanged = ::refreshGuidedState,
                onAllGranted = ::onAllGranted,
                stringsResolver = { permission -> permissionStringsCache.permission(permission) },
            )
            _permissionFlow = coordinator?.permissionFlow
        } else {
            _permissionFlow = PermissionFlowDelegate(
                permissions = permissions,
                orchestrator = permissionOrchestrator,
                onMessage = ::handleMessage,
                onAllGranted = ::onAllGranted,
                coroutineScope = viewModelScope,
                stringsResolver = { permission -> permissionStringsCache.permission(permission) },
            )
        }
    }

    /**
     * Only acts in Single mode, since coordinator stays null there. A delegate with no current
     * permission is dropped and rebuilt from a fresh list while the orchestrator still reports
     * missing permissions.
     */
    private fun recreateDelegatesIfNeeded() {
        if (coordinator != null) return
        val delegate = _permissionFlow ?: return
        if (delegate.state.value.currentPermission == null && permissions.isNotEmpty()) {
            _permissionFlow = null
            ensureDelegates()
        }
    }

    /**
     * startFlow runs before foreground observation begins. Strings load in the background, and a
     * failure is swallowed, so no localized refresh happens.
     */
    init {
        startFlow()
        observeAppForeground()
        viewModelScope.launch {
            // The state is refreshed only once the localized strings have loaded
            try {
                permissionStringsCache.loadAll()
                refreshStateAfterLocalizationLoaded()
            } catch (e: Exception) {
            }
        }
    }

    fun onEvent(event: PermissionRecoveryEvent) {
        when (event) {
            PermissionRecoveryEvent.Start -> startFlow()
            PermissionRecoveryEvent.RequestCurrentPermission -> permissionFlow.requestCurrent()
            PermissionRecoveryEvent.ContinuePermissionFlow -> permissionFlow.continueAfterMessage()
            PermissionRecoveryEvent.OpenSettings -> permissionFlow.openSettings()
            PermissionRecoveryEvent.AcceptPermissionDisclosure -> permissionFlow.acceptProminentDisclosure()
            PermissionRecoveryEvent.DismissPermissionDisclosure -> permissionFlow.dismissProminentDisclosure()
            PermissionRecoveryEvent.SkipCurrentPermission -> {
                // Required permissions cannot be skipped. When there is no current permission, the
                // type is null, which is not Required, so skipCurrent is still called.
                if (permissionFlow.state.value.currentPermission?.type != PermissionType.Required) {
                    permissionFlow.skipCurrent()
                }
            }
        }
    }

    /**
     * Supplies animated guide blocks per permission, with ids derived from the section id. For
     * example, "recovery-history" yields "recovery-history-guide". Accessibility gets a second
     * shortcut-warning block, and every other permission gets none.
     */
    private fun recoveryGuideBlocks(permission: Permission, sectionId: String): List<OnboardingBlock> = when {
        permission == Permission.DisplayOverOtherApps -> listOf(
            OnboardingBlock.PermissionGuide("$sectionId-guide", AnimatedPermissionGuideType.Overlay),
        )

        permission is Permission.Accessibility -> listOf(
            OnboardingBlock.PermissionGuide("$sectionId-guide", AnimatedPermissionGuideType.Accessibility),
            OnboardingBlock.PermissionGuide(
                "$sectionId-shortcut-guide",
                AnimatedPermissionGuideType.AccessibilityShortcutWarning,
            ),
        )

        permission == Permission.Autostart -> listOf(
            OnboardingBlock.PermissionGuide("$sectionId-guide", AnimatedPermissionGuideType.Autostart),
        )

        permission == Permission.KeyboardExtension -> listOf(
            OnboardingBlock.PermissionGuide("$sectionId-guide", AnimatedPermissionGuideType.IosKeyboard),
        )

        else -> emptyList()
    }

    /**
     * Each foreground emission reruns startFlow, so statuses are rechecked when the user comes
     * back, for example from system settings.
     */
    private fun observeAppForeground() {
        viewModelScope.launch {
            foregroundObserver.onForeground.collect {
                startFlow()
            }
        }
    }

    internal fun startFlow() {
        ensureDelegates()
        recreateDelegatesIfNeeded()
        // In History mode, a coordinator that has completed at least one permission and has no
        // current one is treated as finished and is not restarted.
        if (
            coordinator != null &&
            permissionFlow.state.value.permissionsCompleted > 0 &&
            permissionFlow.state.value.currentPermission == null
        ) {
            return
        }

        var anyRefreshed = false
        // Calls refreshCurrentStatus until it returns false, recording whether any call returned
        // true. Two true results followed by a false mean two iterations and anyRefreshed = true.
        while (permissionFlow.refreshCurrentStatus()) {
            anyRefreshed = true
        }
        if (permissions.isEmpty()) {
            _state.update {
                it.copy(
                    isVisible = false,
                    guidedSection = null,
                    permissionFlow = null,
                )
            }
            // Done is sent from here only when no refresh returned true; otherwise this path hides
            // the screen without emitting.
            if (!anyRefreshed) {
                viewModelScope.launch {
                    _effect.emit(PermissionRecoveryEffect.Done)
                }
            }
            return
        }

        // Visibility is set before start so that callbacks fired during start pass the isVisible
        // checks in refreshGuidedState and refreshStateAfterLocalizationLoaded.
        _state.update {
            it.copy(
                isVisible = true,
            )
        }
        permissionFlow.start()
        // After a refresh, the guided state is left to the coordinator's own callbacks. This call
        // is a no-op in Single mode.
        if (!anyRefreshed) {
            refreshGuidedState()
        }
    }

    /**
     * Only acts in History mode while the screen is visible. Callbacks arriving after onAllGranted
     * therefore cannot repopulate guidedSection. The previous section state is passed so the
     * coordinator builds on it.
     */
    private fun refreshGuidedState() {
        val currentCoordinator = coordinator ?: return
        if (state.value.isVisible.not()) return
        val flowState = currentCoordinator.state.value
        val sectionState = currentCoordinator.buildSectionState(
            sectionId = "recovery-history",
            existingState = state.value.guidedSection,
        )
        _state.update {
            it.copy(
                guidedSection = sectionState,
                permissionFlow = flowState,
            )
        }
    }

    /**
     * Ignored outside Single mode. Each message replaces the current content and forces the screen
     * visible.
     */
    private fun handleMessage(message: ChatMessage) {
        if (mode != PermissionRecoveryMode.Single) return
        _state.update {
            it.copy(
                isVisible = true,
                currentContent = PermissionRecoveryContent(message.text, message.icon, message.success),
            )
        }
    }

    /**
     * Hides the screen and clears both guided fields. Done is emitted in a launched coroutine
     * because emit suspends and this callback does not.
     */
    private fun onAllGranted() {
        _state.update {
            it.copy(
                isVisible = false,
                guidedSection = null,
                permissionFlow = null,
            )
        }
        viewModelScope.launch {
            _effect.emit(PermissionRecoveryEffect.Done)
        }
    }

    /**
     * Once strings have loaded, a visible History screen rebuilds its guided section. Single-mode
     * content stays as it is until the next message.
     */
    private fun refreshStateAfterLocalizationLoaded() {
        if (state.value.isVisible.not()) return
        if (mode == PermissionRecoveryMode.History) {
            refreshGuidedState()
        }
    }
}
