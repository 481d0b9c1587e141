package com.almefen.flow.core.presentation.features.permission.flow

import com.almefen.flow.core.presentation.platform.permission.Permission

/**
 * Progress through a list of permissions: the one being asked ([currentPermission], null once
 * all are handled), how many are done out of [permissionCount], and what the actions show.
 */
data class PermissionFlowState(
    val currentPermission: Permission? = null,
    val permissionCount: Int = 0,
    val permissionsCompleted: Int = 0,
    val isProcessing: Boolean = false,
    val isPermanentlyDenied: Boolean = false,
    val isAwaitingContinue: Boolean = false,
    /** The permission whose disclosure is waiting to be accepted or dismissed. */
    val disclosurePermission: Permission? = null,
)
