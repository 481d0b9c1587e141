package com.almefen.flow.core.presentation.platform.keyboard

/**
 * Supplies the localized strings shown by the keyboard.
 */
interface IosKeyboardTextProvider {
    /** Returns the current keyboard strings. */
    fun current(): IosKeyboardStrings
}
