/*
 * Koin provider functions for types built by plain constructor calls, with every parameter
 * supplied from the graph. The qualifiers keep the two otherwise identical OperationModeSwitcher
 * singletons apart.
 */
package com.almefen.flow.core.presentation.di

import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.audio.service.AudioFileWriter
import com.almefen.flow.core.domain.audio.service.AudioRecorder
import com.almefen.flow.core.domain.audio.service.AudioRecordingSession
import com.almefen.flow.core.domain.auth.providers.AuthProvider
import com.almefen.flow.core.domain.auth.providers.AuthProviderResolver
import com.almefen.flow.core.domain.mode.OperationModeSwitcher
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

/**
 * Objects the presentation layer builds from platform parts: the program's one recording session,
 * the resolver over every registered sign-in provider, and the two operation mode switchers.
 */
@Module
class PresentationProvidersModule {

    /**
     * One instance for the program, so every consumer shares its recorder, file writer and sound
     * player.
     */
    @Single
    fun audioRecordingSession(
        recorder: AudioRecorder,
        fileWriter: AudioFileWriter,
        soundPlayer: RecordingSoundPlayer,
    ): AudioRecordingSession = AudioRecordingSession(recorder, fileWriter, soundPlayer)

    /**
     * Each injection gets a new resolver over the provider list Koin collects at that moment.
     */
    @Factory
    fun authProviderResolver(providers: List<AuthProvider>): AuthProviderResolver = AuthProviderResolver(providers)

    /**
     * Consumers must carry this same qualifier annotation to get this instance rather than the
     * transcription switcher.
     */
    @Single
    @RecordingTriggerModeSwitcher
    fun recordingTriggerModeSwitcher(): OperationModeSwitcher = OperationModeSwitcher()

    @Single
    @TranscriptionModeSwitcher
    fun transcriptionModeSwitcher(): OperationModeSwitcher = OperationModeSwitcher()
}
