/*
 * Connects playback requests to the audio player. Play resolves a user's file name to a local or
 * cloud source and passes it to the player, and the playing flow is reduced back to a bare file
 * name.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.audio.platform.AudioPlayer
import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.audio.repository.AudioPlayerRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DefaultAudioPlayerRepository(
    private val audioPlayer: AudioPlayer,
    private val audioFilesRepository: AudioFilesRepository,
) : AudioPlayerRepository {

    /**
     * Only the last path segment is kept, splitting on both slash kinds: "C:\audio\a.wav" and
     * "u1/a.wav" both become "a.wav". The flow is shared eagerly in its own scope, so its value
     * stays current with no collector.
     */
    override val playing: StateFlow<String?> = audioPlayer.playing
        .map { source -> source?.substringAfterLast('/')?.substringAfterLast('\\') }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, null)

    override suspend fun play(userId: String, fileName: String): Result<Unit> =
        audioFilesRepository.getAudioUrl(userId, fileName).flatMap { source -> audioPlayer.play(source) }

    override fun stop() = audioPlayer.stop()
}
