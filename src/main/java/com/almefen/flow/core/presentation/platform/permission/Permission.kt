package com.almefen.flow.core.presentation.platform.permission

/**
 * A permission the program may need from the system. [key] names it in section and block ids;
 * [type] says whether the flow may go on without it.
 */
sealed class Permission(
    val key: String,
    val type: PermissionType,
    /** Granted in system settings only, so the flow waits for the user to come back and confirm. */
    val requiresManualConfirmationAfterSettings: Boolean = false,
    /** A disclosure is shown and accepted before the system is asked. */
    val requiresProminentDisclosureBeforeSettings: Boolean = false,
) {
    /**
     * Renaming a key changes every section and block id built from it. Accessibility instances
     * differ by disclosureRequired, so match it with "is".
     */
    data object Microphone : Permission("Microphone", PermissionType.Required)

    /**
     * Has no settings page on the desktop, so the requester opens nothing for it.
     */
    data object KeyboardExtension : Permission(
        "KeyboardExtension",
        PermissionType.Required,
        requiresManualConfirmationAfterSettings = true,
    )

    /**
     * Lets the program watch the trigger keys and paste into other apps (macOS). It can be
     * skipped: the text is then left on the clipboard.
     */
    data class Accessibility(
        val disclosureRequired: Boolean = false,
    ) : Permission(
        "Accessibility",
        PermissionType.Recommended,
        requiresProminentDisclosureBeforeSettings = disclosureRequired,
    )

    data object DisplayOverOtherApps : Permission("DisplayOverOtherApps", PermissionType.Recommended)

    data object Notifications : Permission("Notifications", PermissionType.Optional)

    data object Autostart : Permission(
        "Autostart",
        PermissionType.Optional,
        requiresManualConfirmationAfterSettings = true,
    )
}
