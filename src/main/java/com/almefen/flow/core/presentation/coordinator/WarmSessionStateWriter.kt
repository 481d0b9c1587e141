package com.almefen.flow.core.presentation.coordinator

/**
 * Accepts a replacement warm-session state through a single write call.
 */
interface WarmSessionStateWriter {
    fun write(state: WarmSessionState)
}
