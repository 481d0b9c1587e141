package com.almefen.flow.core.domain.audio.manager

import com.almefen.flow.core.domain.audio.repository.AudioPlayerRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import kotlinx.coroutines.flow.StateFlow

/**
 * Plays the recordings of the signed-in user's history, one at a time; playing another recording,
 * or the same one again, stops the current one.
 */
class AudioPlayerManager(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val audioPlayerRepository: AudioPlayerRepository,
) {
    /** File name of the recording playing now, or null. */
    val playing: StateFlow<String?>
        get() = audioPlayerRepository.playing

    suspend fun toggle(audioFileName: String): Result<Unit> {
        // Read before stop() ends the current playback, so the comparison below sees what was
        // playing.
        val wasPlaying = audioPlayerRepository.playing.value
        audioPlayerRepository.stop()
        // The same file was playing: the stop above was the whole toggle, so nothing is replayed.
        if (wasPlaying == audioFileName) return Result.Success(Unit)
        // A failed user-id lookup is returned as is and nothing plays.
        return getUserIdUseCase().flatMap { userId -> audioPlayerRepository.play(userId, audioFileName) }
    }

    fun stop() = audioPlayerRepository.stop()
}
