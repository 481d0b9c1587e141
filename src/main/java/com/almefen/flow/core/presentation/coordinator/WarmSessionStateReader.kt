/*
 * Supplies the current warm-session state on each read call.
 */
package com.almefen.flow.core.presentation.coordinator

interface WarmSessionStateReader {
    fun read(): WarmSessionState
}
