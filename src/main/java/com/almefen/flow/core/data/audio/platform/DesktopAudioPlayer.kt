/*
 * Plays one recording at a time through a Java Sound Clip. The source is read from a local file
 * when one exists; otherwise it is downloaded by that path from the cloud storage. Each play stops
 * the previous clip first. The current clip and the playing flow are set together when playback
 * starts and cleared together, either by stop or by the clip's STOP event. The listener clears
 * them only if its clip is still the current one, so a late event from an older clip cannot reset
 * a newer playback.
 */
package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.data.audio.storage.AudioCloudStorage
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.Result
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Clip
import javax.sound.sampled.LineEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Java Sound playback of recordings; a recording not on this machine is fetched from the cloud.
 */
class DesktopAudioPlayer(
    private val audioCloudStorage: AudioCloudStorage,
) : AudioPlayer, Loggeable {

    private val _playing = MutableStateFlow<String?>(null)
    override val playing: StateFlow<String?> = _playing.asStateFlow()

    /**
     * Written by play and stop, and read and cleared from the clip's line listener.
     */
    @Volatile
    private var clip: Clip? = null

    override suspend fun play(source: String): Result<Unit> {
        stop()
        // A path that names an existing regular file is played from disk. Anything else, including
        // a missing local file, is treated as a storage path, and a download failure is returned
        // unchanged.
        val input: InputStream = File(source).takeIf { it.isFile }?.inputStream()
            ?: when (val remote = audioCloudStorage.download(source)) {
                is Result.Success -> ByteArrayInputStream(remote.data)
                is Result.Failure -> return remote
            }
        return try {
            val stream = AudioSystem.getAudioInputStream(BufferedInputStream(input))
            val newClip = AudioSystem.getClip()
            newClip.open(stream)
            // Opening a Clip loads all of its audio, so the stream can be closed right away.
            stream.close()
            newClip.addLineListener { event ->
                if (event.type == LineEvent.Type.STOP) {
                    newClip.close()
                    if (clip === newClip) {
                        clip = null
                        _playing.value = null
                    }
                }
            }
            // The clip is set before start so that its STOP listener sees it as the current clip.
            clip = newClip
            _playing.value = source
            newClip.start()
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            warn { "Playback of $source failed: ${e.message}" }
            Result.Failure(AudioError.PlayingError(e))
        }
    }

    override fun stop() {
        clip?.let { current ->
            clip = null
            current.stop()
            current.close()
        }
        _playing.value = null
    }
}
