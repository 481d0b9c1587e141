package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.StateFlow

/**
 * Plays recorded audio of the history.
 */
interface AudioPlayerRepository {
    /** File name of the audio playing now, or null. */
    val playing: StateFlow<String?>

    /**
     * AudioPlayerManager.toggle calls stop before every play.
     */
    suspend fun play(userId: String, fileName: String): Result<Unit>

    fun stop()
}
