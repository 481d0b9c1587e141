/*
 * Registers the audio data layer's speech-to-text API, the Groq text API and nine repositories
 * with Koin. Each one is built by calling the matching AudioDataModule function, with its
 * arguments resolved by get(). The two APIs, the speech-to-text repository and the audio player
 * repository are singles, shared across the container. The strategy and the other repositories are
 * factories, built anew on each request. AudioDataModule.module reads the top-level property, so
 * it too yields a fresh Module on every read.
 */
package org.koin.ksp.generated

import com.almefen.flow.core.data.audio.di.AudioDataModule
import com.almefen.flow.core.data.audio.network.api.GroqTextApi
import com.almefen.flow.core.data.audio.network.api.SpeechToTextApi
import com.almefen.flow.core.data.audio.strategy.SpeechToTextStrategy
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.audio.repository.AudioPlayerRepository
import com.almefen.flow.core.domain.audio.repository.MicrophoneRepository
import com.almefen.flow.core.domain.audio.repository.PromptTemplatesRepository
import com.almefen.flow.core.domain.audio.repository.SpeechToTextRepository
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * A getter: each read builds a new Module with its own AudioDataModule instance.
 */
public val com_almefen_flow_core_data_audio_di_AudioDataModule: Module
    get() = module {
        // One AudioDataModule serves every definition in this Module. The lambdas run only when a
        // type is requested, and each get() looks up the type of the parameter in its position.
        val moduleInstance = AudioDataModule()
        // A single is created on the first request and then shared. All three of its dependencies
        // must be registered in some loaded module, or resolution throws.
        single<SpeechToTextApi> { moduleInstance.speechToTextApi(get(), get(), get()) } bind(SpeechToTextApi::class)
        // A factory, so each request for the strategy calls speechToTextStrategy again and gets a
        // new object.
        factory<SpeechToTextStrategy> { moduleInstance.speechToTextStrategy(get()) } bind(SpeechToTextStrategy::class)
        single<SpeechToTextRepository> { moduleInstance.speechToTextRepository(get()) } bind(SpeechToTextRepository::class)
        single<GroqTextApi> { moduleInstance.groqTextApi(get(), get(), get()) } bind(GroqTextApi::class)
        factory<AITextRepository> { moduleInstance.aiTextRepository(get(), get()) } bind(AITextRepository::class)
        factory<MicrophoneRepository> { moduleInstance.microphoneRepository(get()) } bind(MicrophoneRepository::class)
        factory<PromptTemplatesRepository> { moduleInstance.promptTemplatesRepository(get(), get()) } bind(PromptTemplatesRepository::class)
        factory<TranscriptionSessionsRepository> { moduleInstance.transcriptionSessionsRepository(get()) } bind(TranscriptionSessionsRepository::class)
        factory<TranscriptionStatsRepository> { moduleInstance.transcriptionStatsRepository(get(), get(), get()) } bind(TranscriptionStatsRepository::class)
        factory<WordUsageRepository> { moduleInstance.wordUsageRepository(get(), get()) } bind(WordUsageRepository::class)
        factory<AudioFilesRepository> { moduleInstance.audioFilesRepository(get(), get()) } bind(AudioFilesRepository::class)
        // Also a single, so every consumer shares one audio player repository.
        single<AudioPlayerRepository> { moduleInstance.audioPlayerRepository(get(), get()) } bind(AudioPlayerRepository::class)
    }

public val AudioDataModule.module: Module
    get() = com_almefen_flow_core_data_audio_di_AudioDataModule
