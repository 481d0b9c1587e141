package com.almefen.flow.core.presentation.platform.permission

import com.almefen.flow.core.domain.logging.Loggeable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.annotation.Single

/**
 * The one place that answers which permissions the platform needs, which are missing, and that
 * walks a request through the platform's checker and requester. Grants and other status changes
 * are announced on [permissionGranted] and [permissionChanges].
 */
@Single
class PermissionOrchestrator(
    private val checker: PermissionChecker,
    private val requester: PermissionRequester,
) : Loggeable {

    /**
     * Eight buffered slots let tryEmit reach a slow subscriber. Past that, or with no subscriber
     * at all, events are dropped.
     */
    private val _permissionGranted = MutableSharedFlow<Permission>(extraBufferCapacity = 8)
    val permissionGranted: SharedFlow<Permission> = _permissionGranted.asSharedFlow()

    private val _permissionChanges = MutableSharedFlow<Permission>(extraBufferCapacity = 8)
    val permissionChanges: SharedFlow<Permission> = _permissionChanges.asSharedFlow()

    private var pendingExplanation: CompletableDeferred<Unit>? = null

    fun permissions(): List<Permission> = checker.permissions

    /**
     * Here, required means asked for on this platform; it is not PermissionType.Required.
     */
    fun isRequired(permission: Permission): Boolean = permission in checker.permissions

    fun check(permission: Permission): PermissionStatus = checker.check(permission)

    /**
     * Queries the system for each permission on every call.
     */
    fun missingPermissions(): List<Permission> =
        checker.permissions.filter { checker.check(it) !is PermissionStatus.Granted }

    /** The missing permissions that block dictation. */
    fun missingRequiredPermissions(): List<Permission> =
        missingPermissions().filter { it.type == PermissionType.Required }

    /** What a single-permission recovery walks through: the blocking permissions only. */
    fun missingSingleRecoveryPermissions(): List<Permission> = missingRequiredPermissions()

    /**
     * A grant appears on both flows; denials go to permissionChanges only.
     */
    fun notifyGranted(permission: Permission) {
        _permissionGranted.tryEmit(permission)
        _permissionChanges.tryEmit(permission)
    }

    suspend fun openSettings(permission: Permission) {
        requester.openSettings(permission)
    }

    /**
     * Asks for [permission] and reports the outcome through exactly one of the callbacks. The
     * explanation is shown before the platform is asked, and the request goes on once
     * [continueAfterExplanation] is called. [forceSettings], or a permanent denial, goes to the
     * settings page instead of asking.
     */
    suspend fun requestNext(
        permission: Permission,
        onGranted: (Permission) -> Unit,
        onDenied: (Permission) -> Unit,
        onPermanentlyDenied: (Permission) -> Unit,
        showExplanation: () -> Unit,
        forceSettings: Boolean = false,
    ) {
        val before = checker.check(permission)
        val after = when {
            before is PermissionStatus.Granted -> before
            // No explanation is shown on this path. The user is sent straight to settings, and the
            // state is read right after.
            forceSettings || before is PermissionStatus.PermanentlyDenied -> {
                requester.openSettings(permission)
                checker.check(permission)
            }
            else -> {
                val explanation = CompletableDeferred<Unit>()
                pendingExplanation = explanation
                showExplanation()
                // Suspends until continueAfterExplanation is called; if it never is, this request
                // never finishes.
                explanation.await()
                requester.request(permission)
            }
        }
        debug { "Permission $permission: $before -> $after" }
        when (after) {
            PermissionStatus.Granted -> {
                notifyGranted(permission)
                onGranted(permission)
            }
            PermissionStatus.Denied -> {
                _permissionChanges.tryEmit(permission)
                onDenied(permission)
            }
            PermissionStatus.PermanentlyDenied -> {
                _permissionChanges.tryEmit(permission)
                onPermanentlyDenied(permission)
            }
        }
    }

    /**
     * Does nothing when no request is waiting.
     */
    fun continueAfterExplanation() {
        pendingExplanation?.complete(Unit)
        pendingExplanation = null
    }
}
