package com.almefen.flow.core.domain.audio.player

/**
 * The cues played when a recording starts and stops.
 */
interface RecordingSoundPlayer {
    fun initialize()

    fun playStartSound()

    fun playStopSound()

    /**
     * Plays the cue for the length of a recording; runs in the recording's scope and ends with it.
     * Desktop platforms play the start cue once.
     */
    suspend fun recordingSoundLoop() {
        // The default plays the cue once and returns at once, without waiting for the recording to
        // end.
        playStartSound()
    }

    fun cleanup()
}
