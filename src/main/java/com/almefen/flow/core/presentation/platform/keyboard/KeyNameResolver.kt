package com.almefen.flow.core.presentation.platform.keyboard

/** Turns a trigger key code into the name shown to the user. */
interface KeyNameResolver {
    /**
     * Names depend on the platform: the same code can get a different name elsewhere.
     */
    fun resolve(keyCode: Int): String
}
