package com.almefen.flow.core.presentation.platform.permission

/** Asks the platform for a permission, or opens the settings page where it is granted. */
interface PermissionRequester {
    /**
     * Returns the state after asking. On the desktop this can still be Denied until the user acts
     * in settings.
     */
    suspend fun request(permission: Permission): PermissionStatus

    suspend fun openSettings(permission: Permission)
}
