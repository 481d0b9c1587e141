/*
 * Provides a stream of audio session interruption begin and end signals.
 */
package com.almefen.flow.core.domain.audio.monitor

import kotlinx.coroutines.flow.Flow

interface AudioSessionInterruptionMonitor {
    val interruptions: Flow<AudioSessionInterruption>
}
