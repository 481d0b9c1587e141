package com.almefen.flow.core.presentation.platform.capabilities

/**
 * Defines the feature capabilities available on each platform.
 *
 * Implementations provide platform-specific capability flags that the UI layer
 * uses to show/hide or adapt interactions. On desktop (JVM),
 * this is implemented as [DesktopPlatformCapabilities] and delegates to the correct per-OS capabilities class.
 */
interface PlatformCapabilities {
    /** Whether this platform supports a global hotkey trigger. */
    val supportsHotkeyTrigger: Boolean

    /** Whether this platform supports a floating bubble overlay. */
    val supportsBubbleOverlay: Boolean

    /** Whether this platform supports a keyboard extension. */
    val supportKeyboardExtension: Boolean

    /** Whether this platform supports quick actions triggered from the bubble overlay. */
    val supportsBubbleQuickActions: Boolean

    /** Whether this platform supports quick actions triggered from the keyboard extension. */
    val supportsKeyboardQuickActions: Boolean

    /** Whether this platform supports a system tray / menu bar entry. */
    val supportsSystemTray: Boolean

    /** Whether the microphone selection should be skipped. */
    val skipMicrophoneSelection: Boolean

    /** Whether this platform supports restarting the application. */
    val supportsAppRestart: Boolean
        get() = false
}
