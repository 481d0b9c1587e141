/*
 * Picks a per-OS capability set from the platform type reported by the injected provider and
 * exposes its flags as its own, registered with Koin as a single PlatformCapabilities binding.
 * Each flag is copied once, when the object is constructed.
 */
package com.almefen.flow.core.presentation.platform.capabilities

import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import org.koin.core.annotation.Single

/**
 * Desktop (JVM) implementation of [PlatformCapabilities] that delegates to
 * the appropriate platform-specific capabilities based on the detected OS type.
 */
@Single(binds = [PlatformCapabilities::class])
class DesktopPlatformCapabilities(
    private val platformProvider: PlatformProvider,
) : PlatformCapabilities {
    /**
     * Although declared lazy, this is first read by the property initializers below during
     * construction. The platform is therefore resolved immediately, and any platform type other
     * than Windows or MacOS makes construction throw NotImplementedError.
     */
    val currentPlatformCapabilities: PlatformCapabilities by lazy {
        when (platformProvider.getPlatformType()) {
            PlatformType.Windows -> WindowsPlatformCapabilities()
            PlatformType.MacOS -> MacOSPlatformCapabilities()
            else -> throw NotImplementedError()
        }
    }

    override val supportsHotkeyTrigger: Boolean = currentPlatformCapabilities.supportsHotkeyTrigger
    override val supportsBubbleOverlay: Boolean = currentPlatformCapabilities.supportsBubbleOverlay
    override val supportKeyboardExtension: Boolean = currentPlatformCapabilities.supportKeyboardExtension
    override val supportsBubbleQuickActions: Boolean = currentPlatformCapabilities.supportsBubbleQuickActions
    override val supportsKeyboardQuickActions: Boolean = currentPlatformCapabilities.supportsKeyboardQuickActions
    override val supportsSystemTray: Boolean = currentPlatformCapabilities.supportsSystemTray
    override val skipMicrophoneSelection: Boolean = currentPlatformCapabilities.skipMicrophoneSelection
    override val supportsAppRestart: Boolean = currentPlatformCapabilities.supportsAppRestart
}
