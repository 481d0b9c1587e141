package com.almefen.flow.core.data.audio.di

import com.almefen.flow.core.data.audio.network.api.GroqTextApi
import com.almefen.flow.core.data.audio.network.api.SonioxSpeechToTextApi
import com.almefen.flow.core.data.audio.network.api.SpeechToTextApi
import com.almefen.flow.core.data.audio.platform.AudioPlayer
import com.almefen.flow.core.data.audio.platform.MicrophoneDetector
import com.almefen.flow.core.data.audio.repository.DefaultAITextRepository
import com.almefen.flow.core.data.audio.repository.DefaultAudioFilesRepository
import com.almefen.flow.core.data.audio.repository.DefaultAudioPlayerRepository
import com.almefen.flow.core.data.audio.repository.DefaultMicrophoneRepository
import com.almefen.flow.core.data.audio.repository.DefaultPromptTemplatesRepository
import com.almefen.flow.core.data.audio.repository.DefaultSpeechToTextRepository
import com.almefen.flow.core.data.audio.repository.DefaultTranscriptionSessionsRepository
import com.almefen.flow.core.data.audio.repository.DefaultTranscriptionStatsRepository
import com.almefen.flow.core.data.audio.repository.DefaultWordUsageRepository
import com.almefen.flow.core.data.audio.storage.AudioCloudStorage
import com.almefen.flow.core.data.audio.strategy.SonioxSpeechToTextStrategy
import com.almefen.flow.core.data.audio.strategy.SpeechToTextStrategy
import com.almefen.flow.core.data.database.dao.PromptTemplateDao
import com.almefen.flow.core.data.di.DataModule
import com.almefen.flow.core.data.database.dao.TranscriptionSessionDao
import com.almefen.flow.core.data.database.dao.TranscriptionStatsDao
import com.almefen.flow.core.data.database.dao.UserUsageDao
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.audio.repository.AudioPlayerRepository
import com.almefen.flow.core.domain.audio.repository.MicrophoneRepository
import com.almefen.flow.core.domain.audio.repository.PromptTemplatesRepository
import com.almefen.flow.core.domain.audio.repository.SpeechToTextRepository
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.utils.AppDirectories
import io.github.jan.supabase.SupabaseClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.websocket.WebSockets
import kotlinx.serialization.json.Json
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

/**
 * Data side of dictation: the speech-to-text and AI text services, and the repositories of the
 * history, the word usage and the dictation totals.
 *
 * The services' addresses and keys are settings ([DataModule.setting]): flow.stt.url and
 * flow.stt.key for speech-to-text, flow.ai.url, flow.ai.key and flow.ai.model for the
 * chat-completions service. Unset, the addresses are those of the stand-in server at the backend
 * URL.
 */
@Module
class AudioDataModule {

    /** One connection at a time, so the API and the repository feeding it are shared. */
    @Single
    fun speechToTextApi(engine: HttpClientEngine, json: Json, supabaseClient: SupabaseClient): SpeechToTextApi =
        SonioxSpeechToTextApi(
            httpClient = HttpClient(engine) { install(WebSockets) },
            json = json,
            url = DataModule.setting(STT_URL, supabaseClient.supabaseHttpUrl.trimEnd('/').replaceFirst("http", "ws") + "/transcribe-websocket"),
            apiKey = DataModule.setting(STT_KEY, STAND_IN_KEY),
        )

    /**
     * A new strategy on each injection, but the single repository below keeps the one it was built
     * with.
     */
    @Factory
    fun speechToTextStrategy(api: SpeechToTextApi): SpeechToTextStrategy = SonioxSpeechToTextStrategy(api)

    /**
     * Single, so the program holds one repository around the single speech-to-text API.
     */
    @Single
    fun speechToTextRepository(strategy: SpeechToTextStrategy): SpeechToTextRepository =
        DefaultSpeechToTextRepository(strategy)

    /**
     * Single, with its model fixed when it is first built. A trailing slash on the backend URL is
     * trimmed before the path is appended.
     */
    @Single
    fun groqTextApi(engine: HttpClientEngine, json: Json, supabaseClient: SupabaseClient): GroqTextApi =
        GroqTextApi(
            httpClient = HttpClient(engine),
            json = json,
            url = DataModule.setting(AI_URL, supabaseClient.supabaseHttpUrl.trimEnd('/') + "/openai/v1/chat/completions"),
            apiKey = DataModule.setting(AI_KEY, STAND_IN_KEY),
            model = DataModule.setting(AI_MODEL, DEFAULT_AI_MODEL),
        )

    /**
     * New on each injection; the chat-completions API underneath is shared.
     */
    @Factory
    fun aiTextRepository(groqTextApi: GroqTextApi, json: Json): AITextRepository =
        DefaultAITextRepository(groqTextApi, json)

    /**
     * Built fresh each time around the injected microphone detector.
     */
    @Factory
    fun microphoneRepository(microphoneDetector: MicrophoneDetector): MicrophoneRepository =
        DefaultMicrophoneRepository(microphoneDetector)

    /**
     * Reads templates from the local DAO and the backend client.
     */
    @Factory
    fun promptTemplatesRepository(dao: PromptTemplateDao, supabaseClient: SupabaseClient): PromptTemplatesRepository =
        DefaultPromptTemplatesRepository(dao, supabaseClient)

    /**
     * Sessions are read from and written to the local DAO only.
     */
    @Factory
    fun transcriptionSessionsRepository(dao: TranscriptionSessionDao): TranscriptionSessionsRepository =
        DefaultTranscriptionSessionsRepository(dao)

    /**
     * Also needs the auth repository, besides the DAO and the backend client.
     */
    @Factory
    fun transcriptionStatsRepository(
        dao: TranscriptionStatsDao,
        authRepository: AuthRepository,
        supabaseClient: SupabaseClient,
    ): TranscriptionStatsRepository = DefaultTranscriptionStatsRepository(dao, authRepository, supabaseClient)

    /**
     * Word usage is kept in the local DAO and the backend.
     */
    @Factory
    fun wordUsageRepository(dao: UserUsageDao, supabaseClient: SupabaseClient): WordUsageRepository =
        DefaultWordUsageRepository(dao, supabaseClient)

    /**
     * Combines cloud storage with the app's local directories.
     */
    @Factory
    fun audioFilesRepository(storage: AudioCloudStorage, appDirectories: AppDirectories): AudioFilesRepository =
        DefaultAudioFilesRepository(storage, appDirectories)

    /**
     * Single, so the one player repository keeps the files repository instance it was built with,
     * even though that binding is a factory.
     */
    @Single
    fun audioPlayerRepository(audioPlayer: AudioPlayer, audioFilesRepository: AudioFilesRepository): AudioPlayerRepository =
        DefaultAudioPlayerRepository(audioPlayer, audioFilesRepository)

    /**
     * The setting keys are public for other code; the fallback key and model are private.
     */
    companion object {
        const val STT_URL = "flow.stt.url"
        const val STT_KEY = "flow.stt.key"
        const val AI_URL = "flow.ai.url"
        const val AI_KEY = "flow.ai.key"
        const val AI_MODEL = "flow.ai.model"
        // Sent as the API key when flow.stt.key or flow.ai.key is unset.
        private const val STAND_IN_KEY = "stand-in"
        // The model used when flow.ai.model is unset.
        private const val DEFAULT_AI_MODEL = "llama-3.3-70b-versatile"
    }
}
