/*
 * Walks a queue of permissions in order, one at a time, turning orchestrator results into chat
 * messages sent through onMessage and into updates of a shared PermissionFlowState. Public entry
 * points act only on the head of the queue. Orchestrator callbacks remove that head through
 * completeCurrentPermission, then either show the next intro or call onAllGranted. The deque, the
 * state flags (isProcessing, isAwaitingContinue, disclosurePermission) and the pending continue
 * and disclosure slots are shared mutable state. While a continue action is pending, start,
 * requestCurrent, openSettings and skipCurrent do nothing until continueAfterMessage runs that
 * action.
 */
package com.almefen.flow.core.presentation.features.permission.flow

import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.chat.MessageIcon
import com.almefen.flow.core.presentation.features.chat.MessageType
import com.almefen.flow.core.presentation.localization.DefaultPermissionStrings
import com.almefen.flow.core.presentation.localization.PermissionStrings
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import com.almefen.flow.core.presentation.platform.permission.PermissionStatus
import com.almefen.flow.core.presentation.platform.permission.PermissionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Reusable permission sequence orchestrator.
 *
 * Drives a list of permissions one-by-one, emitting [ChatMessage] updates built from
 * resolved [PermissionStrings] and [PermissionFlowState] changes.
 */
public class PermissionFlowDelegate(
    permissions: List<Permission>,
    private val orchestrator: PermissionOrchestrator,
    private val onMessage: (ChatMessage) -> Unit,
    private val onAllGranted: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val emitStepMessages: Boolean = true,
    private val keepPermissionOnDisclosureDismiss: Boolean = false,
    // When true, skipping the last permission waits for continueAfterMessage before onAllGranted.
    private val waitForContinueAfterFinalSkip: Boolean = true,
    private val stringsResolver: (Permission) -> PermissionStrings = { DefaultPermissionStrings.forPermission(it) },
) : Loggeable {
    // The head of this deque is the current permission. Only completeCurrentPermission removes
    // entries, and it removes only the head.
    private val pendingPermissions = ArrayDeque(permissions)

    // With an empty list, currentPermission starts as null and permissionCount as 0.
    private val _state =
        MutableStateFlow(
            PermissionFlowState(
                currentPermission = permissions.firstOrNull(),
                permissionCount = permissions.size,
            ),
        )
    public val state: StateFlow<PermissionFlowState> = _state.asStateFlow()

    // Records the last permission whose intro was emitted so that start() does not post the same
    // intro twice. It is never cleared.
    private var introShownFor: Permission? = null
    // Grows by one per intro, so the first intro gets anchor 0 and the second gets 1. Step
    // messages reuse their intro's anchor.
    private var nextScrollAnchorId = 0

    // Does nothing while a continue is pending, when the queue is empty, or when the head's intro
    // was already shown, so calling it twice emits one intro.
    public fun start() {
        if (_state.value.isAwaitingContinue) return
        val first = pendingPermissions.firstOrNull() ?: return
        if (first == introShownFor) return
        emitPermissionIntro(first)
    }

    // When the queue is empty it calls onAllGranted directly. Otherwise manual confirmation is
    // checked first, then the prominent disclosure, and only then a direct request.
    public fun requestCurrent() {
        if (_state.value.isAwaitingContinue || _state.value.isProcessing) return
        val permission = pendingPermissions.firstOrNull() ?: run {
            onAllGranted()
            return
        }
        if (permission.requiresManualConfirmationAfterSettings) {
            openSettingsAndAwaitConfirmation(permission)
            return
        }
        if (shouldShowProminentDisclosure(permission)) {
            showProminentDisclosure(permission, forceSettings = false)
            return
        }
        requestPermission(permission, forceSettings = false)
    }

    // Holds the next step that continueAfterMessage will run. It is set by awaitManualConfirmation
    // and by proceedAfterPermissionResult.
    private var pendingContinueAction: (() -> Unit)? = null
    private var pendingDisclosureRequest: PendingDisclosureRequest? = null

    // The slot is cleared before the action runs because the action may arm a new one, as
    // awaitManualConfirmation does when re-arming itself. Clearing it afterwards would wipe that
    // new action.
    public fun continueAfterMessage() {
        val action = pendingContinueAction ?: return
        pendingContinueAction = null
        _state.update { it.copy(isAwaitingContinue = false) }
        action()
    }

    // Returns true only when the head now checks as Granted. In that case it drops any pending
    // continue, notifies the orchestrator and completes the head through the normal granted path.
    public fun refreshCurrentStatus(): Boolean {
        val permission = pendingPermissions.firstOrNull() ?: return false
        if (orchestrator.check(permission) !is PermissionStatus.Granted) return false

        pendingContinueAction = null
        _state.update { it.copy(isAwaitingContinue = false) }
        orchestrator.notifyGranted(permission)
        onGranted(permission)
        return true
    }

    // Consumes the stored request and replays it with the forceSettings value it was created with.
    public fun acceptProminentDisclosure() {
        // Ignore the confirmation while a request is already in flight.
        if (_state.value.isProcessing) return

        val request = pendingDisclosureRequest ?: return
        pendingDisclosureRequest = null
        _state.update { it.copy(disclosurePermission = null) }
        requestPermission(request.permission, request.forceSettings)
    }

    // A Required permission stays at the head so it can be requested again. Optional and
    // Recommended permissions are counted as skipped unless keepPermissionOnDisclosureDismiss is
    // set.
    public fun dismissProminentDisclosure() {
        // The declined rationale consumes the pending request.
        val request = pendingDisclosureRequest ?: return
        pendingDisclosureRequest = null
        _state.update { it.copy(isProcessing = false, disclosurePermission = null) }
        when (request.permission.type) {
            PermissionType.Required -> Unit
            PermissionType.Optional -> if (!keepPermissionOnDisclosureDismiss) {
                onSkipped(request.permission)
            }
            PermissionType.Recommended -> if (!keepPermissionOnDisclosureDismiss) {
                onSkipped(request.permission)
            }
        }
    }

    // Stores the request instead of issuing it and shows the disclosure through state.
    // isProcessing is set to false so that acceptProminentDisclosure is not ignored.
    private fun showProminentDisclosure(
        permission: Permission,
        forceSettings: Boolean,
    ) {
        pendingDisclosureRequest = PendingDisclosureRequest(
            permission = permission,
            forceSettings = forceSettings,
        )
        _state.update {
            it.copy(
                isProcessing = false,
                isPermanentlyDenied = false,
                disclosurePermission = permission,
            )
        }
    }

    private fun shouldShowProminentDisclosure(permission: Permission): Boolean {
        return permission.requiresProminentDisclosureBeforeSettings
    }

    // isProcessing is set before launching so that entry points guarded by it are ignored until a
    // result callback clears it. Each callback routes back into this class.
    private fun requestPermission(
        permission: Permission,
        forceSettings: Boolean,
    ) {
        _state.update { it.copy(isProcessing = true, isPermanentlyDenied = false) }
        coroutineScope.launch {
            orchestrator.requestNext(
                permission = permission,
                onGranted = { onGranted(it) },
                onDenied = { onDenied(it) },
                onPermanentlyDenied = { onPermanentlyDenied(it) },
                showExplanation = {
                    // Auto-continue immediately after showing explanation.
                    orchestrator.continueAfterExplanation()
                },
                forceSettings = forceSettings,
            )
        }
    }

    // After settings return, it arms a continue action instead of checking the status at once.
    private fun openSettingsAndAwaitConfirmation(permission: Permission) {
        _state.update { it.copy(isProcessing = true, isPermanentlyDenied = false) }
        coroutineScope.launch {
            orchestrator.openSettings(permission)
            awaitManualConfirmation(permission)
        }
    }

    // Each continue re-checks the status. If the permission is not granted, it posts the denied
    // message and re-arms itself, so the loop repeats until the check returns Granted or
    // refreshCurrentStatus clears it.
    private fun awaitManualConfirmation(permission: Permission) {
        pendingContinueAction = {
            if (orchestrator.check(permission) == PermissionStatus.Granted) {
                onGranted(permission)
            } else {
                onMessage(deniedMessage(permission))
                awaitManualConfirmation(permission)
            }
        }
        _state.update {
            it.copy(
                isProcessing = false,
                isPermanentlyDenied = false,
                isAwaitingContinue = true,
            )
        }
    }

    // Follows the same decision order as requestCurrent but passes forceSettings = true. An empty
    // queue returns silently here instead of calling onAllGranted.
    public fun openSettings() {
        if (_state.value.isAwaitingContinue || _state.value.isProcessing) return
        val permission = pendingPermissions.firstOrNull() ?: return
        // Permissions that need manual confirmation wait for the user to continue after settings.
        if (permission.requiresManualConfirmationAfterSettings) {
            openSettingsAndAwaitConfirmation(permission)
            return
        }
        // Show the prominent disclosure before handing off to settings.
        if (shouldShowProminentDisclosure(permission)) {
            showProminentDisclosure(permission, forceSettings = true)
            return
        }
        verbose { "Opening settings for $permission" }
        requestPermission(permission, forceSettings = true)
    }

    /**
     * Open system settings for the current permission without changing its status.
     */
    public fun openSettingsOnly() {
        // isProcessing stays true while settings are open, so other guarded entry points are
        // ignored. The head is never removed here.
        if (_state.value.isAwaitingContinue || _state.value.isProcessing) return
        val permission = pendingPermissions.firstOrNull() ?: return
        _state.update { it.copy(isProcessing = true, isPermanentlyDenied = false) }
        coroutineScope.launch {
            orchestrator.openSettings(permission)
            _state.update { it.copy(isProcessing = false) }
        }
    }

    // Only a pending continue blocks this, so it can run while a request is in flight. A late
    // callback for the skipped permission is then rejected by completeCurrentPermission.
    public fun skipCurrent() {
        if (_state.value.isAwaitingContinue) return
        val permission = pendingPermissions.firstOrNull() ?: return
        onSkipped(permission)
    }

    // The state is read after removal, so currentPermission becomes the new head. A grant advances
    // without waiting for a continue.
    private fun onGranted(permission: Permission) {
        if (!completeCurrentPermission(permission, "granted")) return
        _state.update {
            it.copy(
                currentPermission = pendingPermissions.firstOrNull(),
                permissionsCompleted = it.permissionsCompleted + 1,
                isProcessing = false,
                isPermanentlyDenied = false,
                disclosurePermission = null,
            )
        }
        onMessage(grantedMessage(permission))
        proceedAfterPermissionResult(waitForContinue = false)
    }

    // Skipped messages may be empty. Advancing waits for a continue, subject to
    // waitForContinueAfterFinalSkip on the last item.
    private fun onSkipped(permission: Permission) {
        if (!completeCurrentPermission(permission, "skipped")) return
        _state.update {
            it.copy(
                currentPermission = pendingPermissions.firstOrNull(),
                permissionsCompleted = it.permissionsCompleted + 1,
                isProcessing = false,
                isPermanentlyDenied = false,
                disclosurePermission = null,
            )
        }
        skippedMessages(permission).forEach(onMessage)
        proceedAfterPermissionResult(waitForContinue = true)
    }

    // Guards against stale callbacks. If a permission was skipped while its request was in flight,
    // the head has already moved on, so the late grant logs a warning, clears the flags and
    // returns false without counting toward permissionsCompleted.
    private fun completeCurrentPermission(permission: Permission, outcome: String): Boolean {
        val current = pendingPermissions.firstOrNull()
        if (current != permission) {
            warn {
                "Ignoring stale permission callback: outcome=$outcome " +
                    "permission=$permission current=$current pending=$pendingPermissions"
            }
            _state.update { it.copy(isProcessing = false, disclosurePermission = null) }
            return false
        }
        pendingPermissions.removeFirst()
        return true
    }

    // The next permission is captured when the action is armed. Example: a skip with no next
    // permission and waitForContinueAfterFinalSkip false calls onAllGranted at once; with the flag
    // true, onAllGranted runs only after continueAfterMessage.
    private fun proceedAfterPermissionResult(waitForContinue: Boolean) {
        val next = pendingPermissions.firstOrNull()
        if (waitForContinue && (next != null || waitForContinueAfterFinalSkip)) {
            pendingContinueAction = {
                if (next != null) {
                    emitPermissionIntro(next)
                } else {
                    onAllGranted()
                }
            }
            _state.update { it.copy(isAwaitingContinue = true) }
            return
        }

        if (next != null) {
            emitPermissionIntro(next)
        } else {
            onAllGranted()
        }
    }

    // Only the intro carries the section label. Step messages share the intro's anchor and are
    // sent only when emitStepMessages is true.
    private fun emitPermissionIntro(permission: Permission) {
        introShownFor = permission
        val anchorId = nextScrollAnchorId++
        onMessage(
            introMessage(permission).copy(
                scrollAnchorId = anchorId,
                sectionLabel = sectionLabel(permission),
            )
        )
        if (emitStepMessages) {
            permissionFlowStepMessages(permission).forEach {
                onMessage(it.copy(scrollAnchorId = anchorId))
            }
        }
    }

    private fun sectionLabel(permission: Permission): String {
        return stringsResolver(permission).sectionTitle
    }

    // A Required permission stays at the head with isProcessing false so it can be requested
    // again. An Optional denial counts as skipped, and a Recommended denial counts as granted,
    // emitting the granted message.
    private fun onDenied(permission: Permission) {
        when (permission.type) {
            PermissionType.Required -> {
                _state.update { it.copy(isProcessing = false, isPermanentlyDenied = false) }
                onMessage(deniedMessage(permission))
            }
            PermissionType.Optional -> onSkipped(permission)
            PermissionType.Recommended -> onGranted(permission)
        }
    }

    // Mirrors onDenied, except that the Required case sets isPermanentlyDenied and posts the
    // permanently-denied text.
    private fun onPermanentlyDenied(permission: Permission) {
        when (permission.type) {
            PermissionType.Required -> {
                _state.update { it.copy(isProcessing = false, isPermanentlyDenied = true) }
                onMessage(permanentlyDeniedMessage(permission))
            }
            PermissionType.Optional -> onSkipped(permission)
            PermissionType.Recommended -> onGranted(permission)
        }
    }

    // Microphone permissions get the MIC icon and every other permission gets SETTINGS.
    public fun introMessage(permission: Permission): ChatMessage {
        val strings = stringsResolver(permission)
        return ChatMessage(
            type = MessageType.APP,
            text = strings.intro,
            icon = if (permission is Permission.Microphone) MessageIcon.MIC else MessageIcon.SETTINGS,
        )
    }

    private fun grantedMessage(permission: Permission): ChatMessage = ChatMessage(
        type = MessageType.USER,
        text = stringsResolver(permission).granted,
        success = true,
    )

    // Returns an empty list when the skipped text is null. The app response is added only when
    // skippedResponse is present.
    private fun skippedMessages(permission: Permission): List<ChatMessage> {
        val strings = stringsResolver(permission)
        val skipped = strings.skipped ?: return emptyList()
        return buildList {
            add(ChatMessage(type = MessageType.USER, text = skipped))
            strings.skippedResponse?.let {
                add(ChatMessage(type = MessageType.APP, text = it, icon = MessageIcon.SETTINGS))
            }
        }
    }

    private fun deniedMessage(permission: Permission): ChatMessage = ChatMessage(
        type = MessageType.APP,
        text = stringsResolver(permission).denied,
        icon = if (permission is Permission.Microphone) MessageIcon.MIC else MessageIcon.SETTINGS,
    )

    private fun permanentlyDeniedMessage(permission: Permission): ChatMessage = ChatMessage(
        type = MessageType.APP,
        text = stringsResolver(permission).permanentlyDenied,
        icon = if (permission is Permission.Microphone) MessageIcon.MIC else MessageIcon.SETTINGS,
    )

    // Keeps the forceSettings choice so that acceptance follows the same path, either the settings
    // route or the normal request, that triggered the disclosure.
    private data class PendingDisclosureRequest(
        val permission: Permission,
        val forceSettings: Boolean,
    )
}
