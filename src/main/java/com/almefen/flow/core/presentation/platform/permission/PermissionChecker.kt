package com.almefen.flow.core.presentation.platform.permission

/** Reads permission state from the platform, without asking the user. */
interface PermissionChecker {
    /** The permissions this platform asks for, in the order onboarding shows them. */
    val permissions: List<Permission>

    /**
     * Answers for any permission, including ones not in the list.
     */
    fun check(permission: Permission): PermissionStatus
}
