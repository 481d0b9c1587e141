/*
 * Marks an audio session interruption as begun, with an optional reason, or as ended.
 */
package com.almefen.flow.core.domain.audio.monitor

sealed interface AudioSessionInterruption {
    data class Began(val reason: String? = null) : AudioSessionInterruption
    data class Ended(val shouldResume: Boolean) : AudioSessionInterruption
}
