/*
 * Plays short start and stop cues for recording on the desktop using Java Sound clips loaded from
 * classpath resources. Loading runs on an IO coroutine scope, either eagerly through initialize or
 * lazily on the first play request, and is guarded by a mutex so the two clips are opened once.
 * Each play call launches its own coroutine, rewinds the shared clip and restarts it. cleanup
 * cancels the scope and closes both clips, so the instance is not usable afterwards.
 */
package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import java.io.BufferedInputStream
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Clip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.annotation.Single

@Single
class DesktopRecordingSoundPlayer(
    contextProvider: CoroutineContextProvider,
) : RecordingSoundPlayer, Loggeable {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later play calls still
     * run until cleanup cancels it.
     */
    private val soundScope = CoroutineScope(contextProvider.io + SupervisorJob())

    /**
     * Volatile lets the lock-free fast path in ensureClipsLoaded see clips assigned by another
     * thread.
     */
    @Volatile
    private var startClip: Clip? = null

    @Volatile
    private var stopClip: Clip? = null
    private val loadMutex = Mutex()

    /**
     * Eagerly loads both clips on a background thread.
     */
    override fun initialize() {
        soundScope.launch { ensureClipsLoaded() }
    }

    /**
     * Both fields are checked again inside the lock because another coroutine may have loaded them
     * while this one waited. A clip that failed to load stays null, so each later call tries to
     * load it again.
     */
    private suspend fun ensureClipsLoaded() {
        // Fast path — both already loaded without holding the mutex
        if (startClip != null && stopClip != null) return

        loadMutex.withLock {
            if (startClip == null) {
                startClip = loadClip("sounds/record_start_clack.mp3")
            }

            if (stopClip == null) {
                stopClip = loadClip("sounds/record_stop_end.mp3")
            }
        }
    }

    /**
     * Looks in the context class loader first and falls back to the system loader. It returns null
     * when the resource is missing or when any step throws.
     */
    private fun loadClip(resourcePath: String): Clip? =
        try {
            val resourceStream =
                Thread.currentThread().contextClassLoader.getResourceAsStream(resourcePath)
                    ?: ClassLoader.getSystemResourceAsStream(resourcePath)

            if (resourceStream != null) {
                // BufferedInputStream lets AudioSystem probe the format; then decode to PCM so
                // any codec (including MP3) is accepted by Clip.open().
                val bufferedStream = BufferedInputStream(resourceStream)
                val sourceStream = AudioSystem.getAudioInputStream(bufferedStream)
                val sourceFormat = sourceStream.format
                val pcmStream =
                    if (sourceFormat.encoding == AudioFormat.Encoding.PCM_SIGNED) {
                        sourceStream
                    } else {
                        // The PCM target keeps the source rate and channel count at 16-bit
                        // little-endian. For example, 44100 Hz stereo gives a frame size of 2 × 2
                        // = 4 bytes and a frame rate of 44100.
                        val pcmFormat =
                            AudioFormat(
                                AudioFormat.Encoding.PCM_SIGNED,
                                sourceFormat.sampleRate,
                                16,
                                sourceFormat.channels,
                                sourceFormat.channels * 2,
                                sourceFormat.sampleRate,
                                false,
                            )
                        AudioSystem.getAudioInputStream(pcmFormat, sourceStream)
                    }
                val clip = AudioSystem.getClip()
                clip.open(pcmStream)
                // Clip.open reads the stream's data into the clip, so the stream can be closed
                // right after.
                pcmStream.close()
                clip
            } else {
                null
            }
        } catch (e: Exception) {
            warn { "Error loading clip: ${e.message}" }
            null
        }

    override fun playStartSound() {
        soundScope.launch {
            try {
                ensureClipsLoaded()
                debug { "Playing start sound" }
                startClip?.let { clip ->
                    if (clip.isRunning) clip.stop()
                    clip.framePosition = 0
                    clip.start()
                } ?: warn { "Start sound clip unavailable — could not play" }
            } catch (e: Exception) {
                warn { "Error playing start sound: ${e.message}" }
            }
        }
    }

    override fun playStopSound() {
        soundScope.launch {
            try {
                ensureClipsLoaded()
                debug { "Playing stop sound" }
                stopClip?.let { clip ->
                    if (clip.isRunning) clip.stop()
                    clip.framePosition = 0
                    clip.start()
                } ?: warn { "Stop sound clip unavailable — could not play" }
            } catch (e: Exception) {
                warn { "Error playing stop sound: ${e.message}" }
            }
        }
    }

    override fun cleanup() {
        // The scope is cancelled first so that queued play coroutines cannot run. After that, both
        // clips are released.
        soundScope.cancel()
        startClip?.close()
        stopClip?.close()
    }
}
