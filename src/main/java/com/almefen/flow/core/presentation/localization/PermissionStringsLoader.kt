package com.almefen.flow.core.presentation.localization

import com.almefen.flow.core.presentation.platform.permission.Permission

/**
 * The permission texts in the display language. Only English texts ship with the program, so
 * every language gets the defaults.
 */
suspend fun loadPermissionStrings(): PermissionCacheData = PermissionCacheData(
    permissionMicrophone = DefaultPermissionStrings.forPermission(Permission.Microphone),
    permissionKeyboard = DefaultPermissionStrings.forPermission(Permission.KeyboardExtension),
    permissionAccessibility = DefaultPermissionStrings.forPermission(Permission.Accessibility()),
    permissionDisplayOverApps = DefaultPermissionStrings.forPermission(Permission.DisplayOverOtherApps),
    permissionNotifications = DefaultPermissionStrings.forPermission(Permission.Notifications),
    permissionAutostart = DefaultPermissionStrings.forPermission(Permission.Autostart),
)
