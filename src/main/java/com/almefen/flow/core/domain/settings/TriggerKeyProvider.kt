package com.almefen.flow.core.domain.settings

/** What the platform's key hook can offer as trigger keys. */
interface TriggerKeyProvider {
    /** Keys that make a combination a hotkey rather than typing (Ctrl, Alt, Shift, Win/Cmd). */
    val modifierKeys: Set<Int>

    /** Whether the key hook reports this key at all on this platform. */
    fun isSupported(keyCode: Int): Boolean
}
