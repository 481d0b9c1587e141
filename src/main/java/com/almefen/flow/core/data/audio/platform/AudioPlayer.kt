package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.StateFlow

/**
 * Plays one recording at a time, from a local file or from the cloud storage.
 */
interface AudioPlayer {
    /** The source playing now, or null. */
    val playing: StateFlow<String?>

    /** Plays [source]: a local file path, else a path in the cloud storage. */
    suspend fun play(source: String): Result<Unit>

    /**
     * Ends the current playback, if any; playing becomes null.
     */
    fun stop()
}
