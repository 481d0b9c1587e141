/*
 * Declares Koin definitions that wire the audio domain: each function takes its dependencies as
 * parameters, Koin resolves them by type, and the function passes them to a constructor. Every
 * definition is a @Factory, so each request builds a new object. Factories that depend on other
 * factories here, such as the finalizer, the enhancer and the streaming manager, also get new
 * dependencies each time. Repositories, recorder, file writer, sound player and config use cases
 * come from other definitions and must be registered before any of these is resolved. Two sync use
 * cases are also exposed under Synchronizable.
 */
package com.almefen.flow.core.domain.audio.di

import com.almefen.flow.core.domain.audio.manager.AudioPlayerManager
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager
import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.audio.repository.AudioPlayerRepository
import com.almefen.flow.core.domain.audio.repository.MicrophoneRepository
import com.almefen.flow.core.domain.audio.repository.PromptTemplatesRepository
import com.almefen.flow.core.domain.audio.repository.SpeechToTextRepository
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.audio.service.AudioFileWriter
import com.almefen.flow.core.domain.audio.service.AudioRecorder
import com.almefen.flow.core.domain.audio.service.AudioRecordingSession
import com.almefen.flow.core.domain.audio.usecase.CanPlayAudioUseCase
import com.almefen.flow.core.domain.audio.usecase.CheckMonthlyQuotaUseCase
import com.almefen.flow.core.domain.audio.usecase.ClearTranscriptionPagedUsecase
import com.almefen.flow.core.domain.audio.usecase.CombineTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.DeleteTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.EnhanceTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.FinalizeTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.GeneratePromptUseCase
import com.almefen.flow.core.domain.audio.usecase.GetAudioUrlUseCase
import com.almefen.flow.core.domain.audio.usecase.GetAvailableMicrophonesUseCase
import com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionPagedUseCase
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.GetWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.ObserveTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.ObserveWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.SaveTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.SyncTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.SyncWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.UpdateTranscriptionStatsUseCase
import com.almefen.flow.core.domain.audio.usecase.UpdateWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.UploadAudioFileUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryReplacementsUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetEnabledDictionaryTermsUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.personalization.usecase.GetUserContextUseCase
import com.almefen.flow.core.domain.personalization.usecase.LearnFromOutputUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.utils.FileSystem

import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

/**
 * Koin treats this class as a module. The class holds no state, and lookup uses each function's
 * return type rather than its name.
 */
@Module
class AudioDomainModule {

    /**
     * GetWordUsageUseCase comes from the getWordUsageUseCase factory below, so each quota check
     * gets its own usage reader.
     */
    @Factory
    fun checkMonthlyQuotaUseCase(
        getWordUsageUseCase: GetWordUsageUseCase
    ): CheckMonthlyQuotaUseCase {
        return CheckMonthlyQuotaUseCase(getWordUsageUseCase)
    }

    /**
     * Built only from AppDirectories and FileSystem, with no repository or user id use case.
     */
    @Factory
    fun canPlayAudioUseCase(
        appDirectories: AppDirectories,
        fileSystem: FileSystem,
    ): CanPlayAudioUseCase =
        CanPlayAudioUseCase(appDirectories, fileSystem)

    /**
     * Gets the same TranscriptionSessionsRepository type as the paged, save and delete factories.
     * Whether they share one repository object depends on how that type is defined.
     */
    @Factory
    fun clearTranscriptionPagedUsecase(
        transcriptionRepository: TranscriptionSessionsRepository
    ): ClearTranscriptionPagedUsecase =
        ClearTranscriptionPagedUsecase(transcriptionRepository)

    /**
     * Takes no dependencies. A new instance is built on each request, including the one injected
     * into the streaming manager below.
     */
    @Factory
    fun combineTranscriptionSegmentsUseCase(
    ): CombineTranscriptionUseCase =
        CombineTranscriptionUseCase()

    /**
     * Registered under its return type, DeleteTranscriptionUseCase, so renaming the function does
     * not change injection. It also receives GetUserConfigUseCase.
     */
    @Factory
    fun deleteTranscriptionSessionUseCase(
        transcriptionRepository: TranscriptionSessionsRepository,
        getUserConfigUseCase: GetUserConfigUseCase,
    ): DeleteTranscriptionUseCase =
        DeleteTranscriptionUseCase(transcriptionRepository, getUserConfigUseCase)

    /**
     * Arguments go to the constructor by position, unlike the named arguments used for the
     * streaming manager. Any reordering of the constructor's parameters must be mirrored here.
     * GeneratePromptUseCase comes from the next factory, so each enhancer gets its own prompt
     * generator.
     */
    @Factory
    fun enhanceTranscriptionUseCase(
        AITextRepository: AITextRepository,
        getLocalConfigUseCase: GetLocalConfigUseCase,
        getUserConfigUseCase: GetUserConfigUseCase,
        generatePromptUseCase: GeneratePromptUseCase,
        learnFromOutputUseCase: LearnFromOutputUseCase,
        getUserIdUseCase: GetUserIdUseCase,
        getDictionaryReplacementsUseCase: GetDictionaryReplacementsUseCase
    ): EnhanceTranscriptionUseCase =
        EnhanceTranscriptionUseCase(
            AITextRepository,
            getLocalConfigUseCase,
            getUserConfigUseCase,
            generatePromptUseCase,
            learnFromOutputUseCase,
            getUserIdUseCase,
            getDictionaryReplacementsUseCase
        )

    /**
     * Takes the prompt template repository, both config use cases, the user id use case and
     * GetUserContextUseCase. The result is injected into the enhancer above.
     */
    @Factory
    fun generatePromptUseCase(
        promptsRepository: PromptTemplatesRepository,
        getUserConfigUseCase: GetUserConfigUseCase,
        getLocalConfigUseCase: GetLocalConfigUseCase,
        getUserIdUseCase: GetUserIdUseCase,
        getUserContextUseCase: GetUserContextUseCase,
    ): GeneratePromptUseCase =
        GeneratePromptUseCase(
            promptsRepository,
            getUserConfigUseCase,
            getLocalConfigUseCase,
            getUserIdUseCase,
            getUserContextUseCase
        )


    /**
     * Uses the same two inputs as uploadAudioFileUseCase: the user id use case and
     * AudioFilesRepository.
     */
    @Factory
    fun getAudioUrlUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        audioFilesRepository: AudioFilesRepository,
    ): GetAudioUrlUseCase =
        GetAudioUrlUseCase(getUserIdUseCase, audioFilesRepository)

    /**
     * Gets only the microphone repository, while the selected-microphone factory below also needs
     * local config.
     */
    @Factory
    fun getAvailableMicrophoneUseCase(
        repository: MicrophoneRepository,
    ): GetAvailableMicrophonesUseCase =
        GetAvailableMicrophonesUseCase(repository)

    /**
     * Also injected into the streaming manager, which gets a new instance of it per manager.
     */
    @Factory
    fun getSelectedMicrophoneUseCase(
        microphoneRepository: MicrophoneRepository,
        getLocalConfigUseCase: GetLocalConfigUseCase,
    ): GetSelectedMicrophoneUseCase =
        GetSelectedMicrophoneUseCase(microphoneRepository, getLocalConfigUseCase)

    /**
     * Takes the same inputs as the observe variant that follows; the two differ only in the type
     * they build.
     */
    @Factory
    fun getTranscriptionStatsUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        transcriptionStatsRepository: TranscriptionStatsRepository
    ): GetTranscriptionStatsUseCase =
        GetTranscriptionStatsUseCase(getUserIdUseCase, transcriptionStatsRepository)

    /**
     * Pairs the user id use case with the stats repository, as the get variant above does.
     */
    @Factory
    fun observeTranscriptionStatsUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        transcriptionStatsRepository: TranscriptionStatsRepository
    ): ObserveTranscriptionStatsUseCase =
        ObserveTranscriptionStatsUseCase(getUserIdUseCase, transcriptionStatsRepository)

    /**
     * Registered as GetTranscriptionPagedUseCase. It pairs with ClearTranscriptionPagedUsecase
     * above, which is built from the same repository type.
     */
    @Factory
    fun getTranscriptionSessionsUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        transcriptionSessionsRepository: TranscriptionSessionsRepository,
    ): GetTranscriptionPagedUseCase =
        GetTranscriptionPagedUseCase(getUserIdUseCase, transcriptionSessionsRepository)


    /**
     * Registered as FinalizeTranscriptionUseCase. It is built from the upload and save factories
     * in this module, so every finalizer gets its own upload and save objects.
     */
    @Factory
    fun processAudioUseCase(
        uploadAudioFileUseCase: UploadAudioFileUseCase,
        saveTranscriptionUseCase: SaveTranscriptionUseCase,
    ): FinalizeTranscriptionUseCase =
        FinalizeTranscriptionUseCase(
            uploadAudioFileUseCase,
            saveTranscriptionUseCase,
        )

    /**
     * Needs the user id and user config use cases as well as the repository, whereas the clear
     * factory gets only the repository.
     */
    @Factory
    fun saveTranscriptionSessionUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        getUserConfigUseCase: GetUserConfigUseCase,
        transcriptionRepository: TranscriptionSessionsRepository,
    ): SaveTranscriptionUseCase =
        SaveTranscriptionUseCase(getUserIdUseCase, getUserConfigUseCase, transcriptionRepository)

    /**
     * binds also registers the instance under Synchronizable. Code that collects all
     * Synchronizable definitions, for example through getAll, receives this use case alongside the
     * word-usage sync below.
     */
    @Factory(binds = [Synchronizable::class])
    fun syncTranscriptionStatsUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        statsRepository: TranscriptionStatsRepository
    ): SyncTranscriptionStatsUseCase =
        SyncTranscriptionStatsUseCase(getUserIdUseCase, statsRepository)

    /**
     * Also bound to Synchronizable, and injected directly into UpdateWordUsageUseCase. That
     * injected copy is a separate instance, because this is a factory.
     */
    @Factory(binds = [Synchronizable::class])
    fun syncWordUsageUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        userUsageRepository: WordUsageRepository
    ): SyncWordUsageUseCase =
        SyncWordUsageUseCase(getUserIdUseCase, userUsageRepository)

    /**
     * Registered as UpdateTranscriptionStatsUseCase. Unlike the other stats factories, it takes
     * only the repository, with no GetUserIdUseCase.
     */
    @Factory
    fun updateTranscriptionSessionUseCase(
        statsRepository: TranscriptionStatsRepository,
    ): UpdateTranscriptionStatsUseCase =
        UpdateTranscriptionStatsUseCase(statsRepository)

    /**
     * Also consumed by the finalizer factory above, so each finalizer builds its own uploader.
     */
    @Factory
    fun uploadAudioFileUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        audioFilesRepository: AudioFilesRepository,
    ): UploadAudioFileUseCase =
        UploadAudioFileUseCase(getUserIdUseCase, audioFilesRepository)

    /**
     * Each request builds a new session from a recorder, file writer and sound player. Because the
     * streaming manager takes a session, each manager gets its own session object rather than
     * sharing one.
     */
    @Factory
    fun audioRecordingSession(
        recorder: AudioRecorder,
        fileWriter: AudioFileWriter,
        soundPlayer: RecordingSoundPlayer,
    ): AudioRecordingSession =
        AudioRecordingSession(recorder, fileWriter, soundPlayer)

    /**
     * Arguments are passed by name, so the order of this function's parameters does not matter,
     * even though coroutineContextProvider and the microphone use case sit in different positions
     * in the two lists. Each injection site gets its own manager, built around its own
     * AudioRecordingSession.
     */
    @Factory
    fun streamTranscriptionManager(
        recordingSession: AudioRecordingSession,
        speechToTextRepository: SpeechToTextRepository,
        combineTranscriptionUseCase: CombineTranscriptionUseCase,
        coroutineContextProvider: CoroutineContextProvider,
        getUserConfigUseCase: GetUserConfigUseCase,
        getLocalConfigUseCase: GetLocalConfigUseCase,
        getSelectedMicrophoneUseCase: GetSelectedMicrophoneUseCase,
        getEnabledDictionaryTermsUseCase: GetEnabledDictionaryTermsUseCase,
        eventDispatcher: EventDispatcher,
    ): StreamTranscriptionManager =
        StreamTranscriptionManager(
            recordingSession = recordingSession,
            speechToTextRepository = speechToTextRepository,
            combineTranscriptionUseCase = combineTranscriptionUseCase,
            getUserConfigUseCase = getUserConfigUseCase,
            getLocalConfigUseCase = getLocalConfigUseCase,
            getEnabledDictionaryTermsUseCase = getEnabledDictionaryTermsUseCase,
            getSelectedMicrophoneUseCase = getSelectedMicrophoneUseCase,
            eventDispatcher = eventDispatcher,
            coroutineContextProvider = coroutineContextProvider
        )

    /**
     * Each injection gets a separate player manager. Whether its user id use case and
     * AudioPlayerRepository are shared depends on their own definitions.
     */
    @Factory
    fun audioPlayerManager(
        getUserIdUseCase: GetUserIdUseCase,
        audioPlayerRepository: AudioPlayerRepository,
    ): AudioPlayerManager =
        AudioPlayerManager(getUserIdUseCase, audioPlayerRepository)

    /**
     * Feeds the quota check above; resolving either one builds a new GetWordUsageUseCase.
     */
    @Factory
    fun getWordUsageUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        wordUsageRepository: WordUsageRepository
    ): GetWordUsageUseCase =
        GetWordUsageUseCase(getUserIdUseCase, wordUsageRepository)

    /**
     * Uses the same two inputs as the get variant above.
     */
    @Factory
    fun observeWordUsageUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        wordUsageRepository: WordUsageRepository
    ): ObserveWordUsageUseCase =
        ObserveWordUsageUseCase(getUserIdUseCase, wordUsageRepository)

    /**
     * Takes SyncWordUsageUseCase directly, so an update reaches sync without going through the
     * Synchronizable binding. The injected instance is separate from any obtained through that
     * binding.
     */
    @Factory
    fun updateWordUsageUseCase(
        getUserIdUseCase: GetUserIdUseCase,
        wordUsageRepository: WordUsageRepository,
        syncWordUsageUseCase: SyncWordUsageUseCase
    ): UpdateWordUsageUseCase =
        UpdateWordUsageUseCase(getUserIdUseCase, wordUsageRepository, syncWordUsageUseCase)

}
