package com.almefen.flow.core.data.audio.monitor

import com.almefen.flow.core.domain.audio.monitor.AudioSessionInterruption
import com.almefen.flow.core.domain.audio.monitor.AudioSessionInterruptionMonitor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Desktop systems do not interrupt an app's audio session (no phone calls or Siri taking the
 * microphone), so there is nothing to report.
 */
class DesktopAudioSessionInterruptionMonitor : AudioSessionInterruptionMonitor {
    /**
     * This flow completes at once without emitting, so collectors finish immediately.
     */
    override val interruptions: Flow<AudioSessionInterruption> = emptyFlow()
}
