/*
 * Turns a key hook code into a trigger key label: four modifier codes get fixed labels, worded one
 * way for macOS and another elsewhere, and any other code falls back to the hook's own key text.
 */
package com.almefen.flow.core.presentation.platform.keyboard

import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent
import org.koin.core.annotation.Single

/** Modifier keys carry their platform's names (Win on Windows, Cmd and Option on macOS). */
@Single(binds = [KeyNameResolver::class])
class DesktopKeyNameResolver(
    private val platformProvider: PlatformProvider,
) : KeyNameResolver {

    override fun resolve(keyCode: Int): String {
        // Every platform but macOS, Unknown included, gets the Ctrl, Alt and Win wording.
        val isMacOS = platformProvider.platformType == PlatformType.MacOS
        return when (keyCode) {
            NativeKeyEvent.VC_CONTROL -> if (isMacOS) "Control" else "Ctrl"
            NativeKeyEvent.VC_ALT -> if (isMacOS) "Option" else "Alt"
            NativeKeyEvent.VC_META -> if (isMacOS) "Cmd" else "Win"
            NativeKeyEvent.VC_SHIFT -> "Shift"
            else -> NativeKeyEvent.getKeyText(keyCode)
        }
    }
}
