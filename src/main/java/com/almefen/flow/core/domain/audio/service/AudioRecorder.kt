package com.almefen.flow.core.domain.audio.service

import kotlinx.coroutines.flow.Flow

/**
 * A platform microphone recorder. Captured audio and state changes arrive on [audioFlow]; a stop
 * for a session that has not started yet keeps that session from starting.
 */
interface AudioRecorder {
    val audioFlow: Flow<AudioEvent>

    /**
     * deviceId is the selected microphone's id, as the session producer passes it.
     */
    fun start(sessionId: String, deviceId: String)

    fun stop(sessionId: String)

    fun cleanup()
}
