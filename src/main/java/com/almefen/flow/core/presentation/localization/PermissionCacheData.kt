/*
 * Stores one PermissionStrings block per permission kind and returns the block matching a given
 * Permission value.
 */
package com.almefen.flow.core.presentation.localization

import com.almefen.flow.core.presentation.platform.permission.Permission

/**
 * Маппинг варианта sealed-класса [Permission] в соответствующий [PermissionStrings].
 */
data class PermissionCacheData(
    val permissionMicrophone: PermissionStrings,
    val permissionKeyboard: PermissionStrings,
    val permissionAccessibility: PermissionStrings,
    val permissionDisplayOverApps: PermissionStrings,
    val permissionNotifications: PermissionStrings,
    val permissionAutostart: PermissionStrings,
) {

    /** Возвращает per-permission блок по [Permission]-варианту. */
    fun permission(permission: Permission): PermissionStrings = when (permission) {
        // With no else branch, a new Permission variant won't compile until it gets a branch and a
        // field here.
        Permission.Microphone -> permissionMicrophone
        Permission.KeyboardExtension -> permissionKeyboard
        is Permission.Accessibility -> permissionAccessibility
        // Accessibility above is matched by type, so every instance of it shares one block.
        Permission.DisplayOverOtherApps -> permissionDisplayOverApps
        Permission.Notifications -> permissionNotifications
        Permission.Autostart -> permissionAutostart
    }
}
