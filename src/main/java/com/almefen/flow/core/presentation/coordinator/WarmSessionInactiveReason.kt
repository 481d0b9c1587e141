/*
 * Holds a string constant naming revoked microphone permission as an inactive reason.
 */
package com.almefen.flow.core.presentation.coordinator

object WarmSessionInactiveReason {
    const val MIC_PERMISSION_REVOKED: String = "mic_permission_revoked"
}
