/*
 * Polls Java Sound for capture-capable mixers and emits a microphone config event when the set of
 * their names changes. startMonitoring launches one polling coroutine on the IO context;
 * stopMonitoring cancels it. The first listing only sets the baseline, so starting never emits an
 * event by itself.
 */
package com.almefen.flow.core.data.audio.monitor

import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.TargetDataLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Java Sound has no device notifications, so the capture devices are listed every few seconds;
 * a change is told to the program as a microphone configuration change.
 */
class DesktopAudioDeviceMonitor(
    private val eventDispatcher: EventDispatcher,
    coroutineContextProvider: CoroutineContextProvider,
) : AudioDeviceMonitor, Loggeable {

    /**
     * SupervisorJob, so a failed poll job does not cancel the scope and a later start can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.io)
    private var job: Job? = null

    override fun startMonitoring() {
        // A running job makes a second start a no-op rather than starting a second poller.
        if (job?.isActive == true) return
        job = scope.launch {
            var known = captureDevices()
            while (isActive) {
                delay(POLL_INTERVAL_MS)
                val current = captureDevices()
                // Sets are compared, so order does not matter. For example, going from {A, B} to
                // {A} emits one event, and the new set becomes the baseline.
                if (current != known) {
                    info { "Capture devices changed: $known -> $current" }
                    known = current
                    eventDispatcher.emit(ConfigUpdatedEvent.Microphone)
                }
            }
        }
    }

    /**
     * After cancelling, a new start lists the devices again and takes that listing as its
     * baseline.
     */
    override fun stopMonitoring() {
        job?.cancel()
        job = null
    }

    /**
     * A mixer counts when it offers a TargetDataLine; a mixer that throws while being queried is
     * left out. Names are collected into a set, so two devices with the same name count as one.
     */
    private fun captureDevices(): Set<String> =
        AudioSystem.getMixerInfo()
            .filter { info ->
                runCatching { AudioSystem.getMixer(info).targetLineInfo.any { it.lineClass == TargetDataLine::class.java } }
                    .getOrDefault(false)
            }
            .map { it.name }
            .toSet()

    private companion object {
        const val POLL_INTERVAL_MS = 3000L
    }
}
