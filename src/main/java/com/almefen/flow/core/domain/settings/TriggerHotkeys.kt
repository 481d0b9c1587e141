package com.almefen.flow.core.domain.settings

import com.almefen.flow.core.domain.platform.PlatformType

/**
 * The trigger keys, as key codes of the platform's key hook. A null set was never chosen by the
 * user, so the default of the same kind applies.
 */
data class TriggerHotkeys(
    val holdHotkeys: List<Int>?,
    val toggleHotkeys: List<Int>?,
    val defaultHoldHotkeys: List<Int>,
    val defaultToggleHotkeys: List<Int>,
) {
    /**
     * Unparseable entries are dropped on reading, so "29, x,56" reads as [29, 56].
     */
    companion object {
        // Key codes as the global key hook reports them (scan-code based, the same on every
        // platform).
        const val KEY_CONTROL = 29
        const val KEY_SHIFT = 42
        const val KEY_ALT = 56
        const val KEY_SPACE = 57
        const val KEY_META = 3675

        /** Hold Ctrl+Win (Windows) or Ctrl+Option (macOS) to dictate while held. */
        fun defaultHoldHotkeys(platformType: PlatformType): List<Int> = when (platformType) {
            // On macOS, Option takes the place of the Win key. Every other platform, Unknown
            // included, gets the Windows keys.
            PlatformType.MacOS -> listOf(KEY_CONTROL, KEY_ALT)
            else -> listOf(KEY_CONTROL, KEY_META)
        }

        /** Press Ctrl+Alt+Space (Windows) or Ctrl+Cmd+Space (macOS) to start, and again to stop. */
        fun defaultToggleHotkeys(platformType: PlatformType): List<Int> = when (platformType) {
            // On macOS the Cmd key takes the place of Alt.
            PlatformType.MacOS -> listOf(KEY_CONTROL, KEY_META, KEY_SPACE)
            else -> listOf(KEY_CONTROL, KEY_ALT, KEY_SPACE)
        }

        /** Keys are stored as their codes joined by commas; blank means not chosen. */
        fun parse(stored: String?): List<Int>? =
            stored?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.takeIf { it.isNotEmpty() }

        /**
         * For example, [29, 56] becomes "29,56". Null or empty becomes null, so the kind reverts
         * to its default.
         */
        fun format(keys: List<Int>?): String? = keys?.takeIf { it.isNotEmpty() }?.joinToString(",")
    }
}
