/*
 * Names the modifier codes a trigger may combine, and decides which key codes can serve as a
 * trigger by using the key hook's own key text as the test.
 */
package com.almefen.flow.core.presentation.platform.keyboard

import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.settings.TriggerKeyProvider
import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent
import org.koin.core.annotation.Factory

/** The key hook's modifier codes; a key is supported when the hook has a name for its code. */
@Factory(binds = [TriggerKeyProvider::class])
class DesktopTriggerKeyProvider(
    private val platformProvider: PlatformProvider,
) : TriggerKeyProvider {

    override val modifierKeys: Set<Int> =
        setOf(NativeKeyEvent.VC_CONTROL, NativeKeyEvent.VC_SHIFT, NativeKeyEvent.VC_ALT, NativeKeyEvent.VC_META)

    /**
     * False for every code on an Unknown platform; elsewhere a code passes unless it is
     * VC_UNDEFINED or the hook's text for it begins with "Unknown".
     */
    override fun isSupported(keyCode: Int): Boolean =
        platformProvider.platformType != PlatformType.Unknown &&
            keyCode != NativeKeyEvent.VC_UNDEFINED &&
            !NativeKeyEvent.getKeyText(keyCode).startsWith("Unknown")
}
