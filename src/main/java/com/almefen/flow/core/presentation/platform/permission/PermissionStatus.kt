package com.almefen.flow.core.presentation.platform.permission

/** What the system answers for one permission. */
sealed interface PermissionStatus {
    data object Granted : PermissionStatus

    /** Not asked yet, or refused in a way the program may ask again. */
    data object Denied : PermissionStatus

    /** Refused for good: only the system settings can grant it now. */
    data object PermanentlyDenied : PermissionStatus
}
