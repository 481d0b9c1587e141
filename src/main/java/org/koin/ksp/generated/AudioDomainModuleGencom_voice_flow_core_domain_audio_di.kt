/*
 * Registers the audio domain's use cases, the audio recording session and the stream-transcription
 * and audio player managers with Koin. Each is built by a function of one AudioDomainModule whose
 * arguments come from get(). Their dependencies, such as the repositories of the audio data layer,
 * must sit in a loaded module, or the request throws. SyncTranscriptionStatsUseCase and
 * SyncWordUsageUseCase are also bound to Synchronizable, which is how getAll<Synchronizable>()
 * collects them.
 */
package org.koin.ksp.generated

import com.almefen.flow.core.domain.audio.di.AudioDomainModule
import com.almefen.flow.core.domain.audio.manager.AudioPlayerManager
import com.almefen.flow.core.domain.audio.manager.StreamTranscriptionManager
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
import com.almefen.flow.core.domain.sync.Synchronizable
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * A getter: each read builds a new Module and a new AudioDomainModule. Every definition is a
 * factory, as the module's functions are.
 */
public val com_almefen_flow_core_domain_audio_di_AudioDomainModule: Module
    get() = module {
        // The lambdas below capture this instance. They run only when a type is requested, not
        // when the Module is built.
        val moduleInstance = AudioDomainModule()
        factory<CheckMonthlyQuotaUseCase> { moduleInstance.checkMonthlyQuotaUseCase(get()) }.bind(CheckMonthlyQuotaUseCase::class)
        factory<CanPlayAudioUseCase> { moduleInstance.canPlayAudioUseCase(get(), get()) }.bind(CanPlayAudioUseCase::class)
        factory<ClearTranscriptionPagedUsecase> { moduleInstance.clearTranscriptionPagedUsecase(get()) }.bind(ClearTranscriptionPagedUsecase::class)
        // Takes no arguments, so this request needs no other registration to succeed.
        factory<CombineTranscriptionUseCase> { moduleInstance.combineTranscriptionSegmentsUseCase() }.bind(CombineTranscriptionUseCase::class)
        // Requests for DeleteTranscriptionUseCase are served by deleteTranscriptionSessionUseCase,
        // so a search by type name won't find the function.
        factory<DeleteTranscriptionUseCase> { moduleInstance.deleteTranscriptionSessionUseCase(get(), get()) }.bind(DeleteTranscriptionUseCase::class)
        // Seven arguments, each looked up by parameter type. A missing registration for any one of
        // them makes this request throw.
        factory<EnhanceTranscriptionUseCase> { moduleInstance.enhanceTranscriptionUseCase(get(), get(), get(), get(), get(), get(), get()) }.bind(EnhanceTranscriptionUseCase::class)
        factory<GeneratePromptUseCase> { moduleInstance.generatePromptUseCase(get(), get(), get(), get(), get()) }.bind(GeneratePromptUseCase::class)
        factory<GetAudioUrlUseCase> { moduleInstance.getAudioUrlUseCase(get(), get()) }.bind(GetAudioUrlUseCase::class)
        factory<GetAvailableMicrophonesUseCase> { moduleInstance.getAvailableMicrophoneUseCase(get()) }.bind(GetAvailableMicrophonesUseCase::class)
        factory<GetSelectedMicrophoneUseCase> { moduleInstance.getSelectedMicrophoneUseCase(get(), get()) }.bind(GetSelectedMicrophoneUseCase::class)
        factory<GetTranscriptionStatsUseCase> { moduleInstance.getTranscriptionStatsUseCase(get(), get()) }.bind(GetTranscriptionStatsUseCase::class)
        factory<ObserveTranscriptionStatsUseCase> { moduleInstance.observeTranscriptionStatsUseCase(get(), get()) }.bind(ObserveTranscriptionStatsUseCase::class)
        // GetTranscriptionPagedUseCase is built by getTranscriptionSessionsUseCase. The function
        // name and the bound type differ.
        factory<GetTranscriptionPagedUseCase> { moduleInstance.getTranscriptionSessionsUseCase(get(), get()) }.bind(GetTranscriptionPagedUseCase::class)
        // FinalizeTranscriptionUseCase is built by processAudioUseCase. The function name and the
        // bound type differ.
        factory<FinalizeTranscriptionUseCase> { moduleInstance.processAudioUseCase(get(), get()) }.bind(FinalizeTranscriptionUseCase::class)
        factory<SaveTranscriptionUseCase> { moduleInstance.saveTranscriptionSessionUseCase(get(), get(), get()) }.bind(SaveTranscriptionUseCase::class)
        // binds adds Synchronizable as a second lookup type, so getAll<Synchronizable>() returns a
        // new SyncTranscriptionStatsUseCase along with any other Synchronizable definitions.
        factory<SyncTranscriptionStatsUseCase> { moduleInstance.syncTranscriptionStatsUseCase(get(), get()) }.binds(arrayOf(SyncTranscriptionStatsUseCase::class, Synchronizable::class))
        // Same double binding as the line above; these two are the Synchronizable definitions in
        // this module.
        factory<SyncWordUsageUseCase> { moduleInstance.syncWordUsageUseCase(get(), get()) }.binds(arrayOf(SyncWordUsageUseCase::class, Synchronizable::class))
        // UpdateTranscriptionStatsUseCase is built by updateTranscriptionSessionUseCase. The
        // function name and the bound type differ.
        factory<UpdateTranscriptionStatsUseCase> { moduleInstance.updateTranscriptionSessionUseCase(get()) }.bind(UpdateTranscriptionStatsUseCase::class)
        factory<UploadAudioFileUseCase> { moduleInstance.uploadAudioFileUseCase(get(), get()) }.bind(UploadAudioFileUseCase::class)
        factory<AudioRecordingSession> { moduleInstance.audioRecordingSession(get(), get(), get()) }.bind(AudioRecordingSession::class)
        // Nine dependencies. As a factory, each request starts a separate
        // StreamTranscriptionManager, so callers that need one shared manager must keep the
        // instance they got.
        factory<StreamTranscriptionManager> { moduleInstance.streamTranscriptionManager(get(), get(), get(), get(), get(), get(), get(), get(), get()) }.bind(StreamTranscriptionManager::class)
        factory<AudioPlayerManager> { moduleInstance.audioPlayerManager(get(), get()) }.bind(AudioPlayerManager::class)
        factory<GetWordUsageUseCase> { moduleInstance.getWordUsageUseCase(get(), get()) }.bind(GetWordUsageUseCase::class)
        factory<ObserveWordUsageUseCase> { moduleInstance.observeWordUsageUseCase(get(), get()) }.bind(ObserveWordUsageUseCase::class)
        factory<UpdateWordUsageUseCase> { moduleInstance.updateWordUsageUseCase(get(), get(), get()) }.bind(UpdateWordUsageUseCase::class)
    }

/**
 * An extension that reads the top-level property, so AudioDomainModule().module also builds a
 * fresh Module. The receiver instance is not used.
 */
public val AudioDomainModule.module: Module
    get() = com_almefen_flow_core_domain_audio_di_AudioDomainModule
