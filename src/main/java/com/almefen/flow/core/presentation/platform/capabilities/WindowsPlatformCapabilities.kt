package com.almefen.flow.core.presentation.platform.capabilities

/**
 * Windows-specific implementation of [PlatformCapabilities].
 *
 * Defines the feature support matrix for desktop Windows targets.
 */
class WindowsPlatformCapabilities : PlatformCapabilities {
    /**
     * On Windows, hotkey, bubble overlay, system tray and app restart are on; keyboard extension
     * and both quick-action kinds are off.
     */
    override val supportsHotkeyTrigger: Boolean = true
    override val supportsBubbleOverlay: Boolean = true
    override val supportKeyboardExtension: Boolean = false
    override val supportsBubbleQuickActions: Boolean = false
    override val supportsKeyboardQuickActions: Boolean = false
    override val supportsSystemTray: Boolean = true
    override val skipMicrophoneSelection: Boolean = false
    override val supportsAppRestart: Boolean = true
}
