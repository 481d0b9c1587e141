/*
 * Lists audio-input mixers from the Java Sound API as Microphone entries and picks a system
 * default one, running the blocking lookups on the IO context from the provider.
 * detectAvailableMicrophones compares the current set of mixer names with a cache held in the
 * companion object, so every detector instance shares it, and rescans only when that set changes.
 * getSystemDefaultMicrophone asks for a 16 kHz mono capture line and reports the first mixer that
 * supports it. A failure in one mixer skips that mixer, while a failure of the whole scan yields
 * an empty list or null.
 */
package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.data.audio.util.MicrophoneUtil
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.core.domain.audio.entities.MicrophoneType
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.DataLine
import javax.sound.sampled.TargetDataLine
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory

/**
 * Desktop implementation of MicrophoneDetector using Java Sound API.
 *
 * Detects microphones using Java Sound API with:
 * - Caching for performance optimization
 * - Non-blocking access through coroutines
 * - Proper device metadata extraction
 */
@Factory
class DesktopMicrophoneDetector(
    private val coroutineContextProvider: CoroutineContextProvider
) : MicrophoneDetector, Loggeable {

    // Shared across all instances, since a new detector is created per injection
    private companion object {
        @Volatile
        private var cachedMicrophones: List<Microphone>? = null

        /**
         * Mixer names seen at the last scan, so plugging in a headset that adds a name forces a
         * rescan.
         */
        @Volatile
        private var cachedMixerNames: Set<String>? = null
    }

    override suspend fun detectAvailableMicrophones(): List<Microphone> {
        return withContext(coroutineContextProvider.io) {
            val current = currentMixerNames()
            val cache = cachedMicrophones

            // The match is by name set only, so mixer order does not matter, and a device swapped
            // for one with the same name reuses the old entry.
            if (cache != null && cachedMixerNames == current) {
                return@withContext cache
            }

            // The name set was read before this scan, so the cache is keyed to the names seen at
            // that moment.
            val detected = detectMicrophonesBlocking()
            cachedMixerNames = current
            cachedMicrophones = detected
            detected
        }
    }

    override suspend fun getSystemDefaultMicrophone(): Microphone? = withContext(coroutineContextProvider.io) {
        try {
            // 16 kHz, 16-bit, mono, signed, little-endian PCM, which a line must support to count
            // as the default.
            val format = AudioFormat(16000.0f, 16, 1, true, false)
            val info = DataLine.Info(TargetDataLine::class.java, format)
            // getLine throws when no line matches, which the outer catch turns into null; the line
            // is never opened.
            val line = AudioSystem.getLine(info) as? TargetDataLine
            if (line != null) {
                // The mixer reported is the first one in enumeration order that supports the
                // format, not necessarily the one that supplied the line.
                val mixerInfo = AudioSystem.getMixerInfo().firstOrNull {
                    try {
                        AudioSystem.getMixer(it).isLineSupported(info)
                    } catch (e: Exception) {
                        // A mixer that throws while being queried is treated as unsupported.
                        false
                    }
                }
                if (mixerInfo != null) {
                    val supportedFormat = MicrophoneUtil.detectSupportedAudioFormat(AudioSystem.getMixer(mixerInfo))
                    return@withContext Microphone(
                        id = MicrophoneUtil.createMicrophoneId(mixerInfo),
                        name = mixerInfo.name,
                        description = "System default microphone",
                        isDefault = true,
                        type = MicrophoneType.SYSTEM_DEFAULT,
                        supportedFormats = supportedFormat
                    )
                }
            }
        } catch (e: Exception) {
            error(e) { "Failed to get system default microphone" }
        }
        // Also reached when no line or no supporting mixer is found.
        null
    }

    /**
     * Get current mixer names for cache comparison.
     */
    private fun currentMixerNames(): Set<String> {
        return AudioSystem.getMixerInfo().map { it.name }.toSet()
    }

    /**
     * Detect microphones using Java Sound API.
     */
    private fun detectMicrophonesBlocking(): List<Microphone> {
        return try {
            val mixers = AudioSystem.getMixerInfo()
            val microphones = mutableListOf<Microphone>()

            mixers.forEach { mixerInfo ->
                try {
                    val mixer = AudioSystem.getMixer(mixerInfo)
                    // Only mixers that offer a TargetDataLine, meaning capture, count as
                    // microphones.
                    val hasInput = mixer.targetLineInfo.any { it.lineClass == TargetDataLine::class.java }

                    if (hasInput) {
                        val name = mixerInfo.name
                        val isDefault = name.contains("Default Audio Device", ignoreCase = true)

                        // Order matters: a default-device name that also contains "Built" still
                        // becomes SYSTEM_DEFAULT.
                        val microphoneType = when {
                            isDefault -> MicrophoneType.SYSTEM_DEFAULT
                            name.contains("Built", ignoreCase = true) ||
                            name.contains("Internal", ignoreCase = true) -> MicrophoneType.BUILT_IN
                            else -> MicrophoneType.EXTERNAL
                        }

                        val supportedFormat = MicrophoneUtil.detectSupportedAudioFormat(mixer)

                        val microphone = Microphone(
                            id = MicrophoneUtil.createMicrophoneId(mixerInfo),
                            name = if (isDefault) "Auto-Detect Microphone" else name,
                            description = when (microphoneType) {
                                MicrophoneType.SYSTEM_DEFAULT -> "Uses system default microphone"
                                MicrophoneType.BUILT_IN -> "Built-in microphone"
                                MicrophoneType.EXTERNAL -> "External microphone"
                            },
                            isDefault = isDefault,
                            isBuiltIn = name.contains("MacBook Pro", ignoreCase = true),
                            type = microphoneType,
                            supportedFormats = supportedFormat
                        )

                        microphones.add(microphone)
                    }
                } catch (_: Exception) {
                    // Skip problematic mixer
                }
            }

            // Mixers that threw are absent here, so the list may be shorter than the number of
            // input mixers.
            microphones
        } catch (e: Exception) {
            // Return empty list if detection fails
            emptyList()
        }
    }
}
