package org.koin.ksp.generated

import androidx.room.RoomDatabase
import com.almefen.flow.core.data.analytics.AmplitudeAnalyticsTracker
import com.almefen.flow.core.data.analytics.SentryCrashTracker
import com.almefen.flow.core.data.audio.monitor.AudioDeviceMonitor
import com.almefen.flow.core.data.audio.monitor.DesktopAudioDeviceMonitor
import com.almefen.flow.core.data.audio.monitor.DesktopAudioSessionInterruptionMonitor
import com.almefen.flow.core.data.audio.platform.AudioPlayer
import com.almefen.flow.core.data.audio.platform.DesktopAppDirectories
import com.almefen.flow.core.data.audio.platform.DesktopAudioCloudStorage
import com.almefen.flow.core.data.audio.platform.DesktopAudioFileWriter
import com.almefen.flow.core.data.audio.platform.DesktopAudioPlayer
import com.almefen.flow.core.data.audio.platform.DesktopAudioRecorder
import com.almefen.flow.core.data.audio.platform.DesktopFileSystem
import com.almefen.flow.core.data.audio.platform.DesktopMicrophoneDetector
import com.almefen.flow.core.data.audio.platform.DesktopRecordingSoundPlayer
import com.almefen.flow.core.data.audio.platform.MicrophoneDetector
import com.almefen.flow.core.data.audio.storage.AudioCloudStorage
import com.almefen.flow.core.data.di.PlatformDataModule
import com.almefen.flow.core.domain.analytics.AnalyticsTracker
import com.almefen.flow.core.domain.analytics.CrashTracker
import com.almefen.flow.core.domain.analytics.repository.AnalyticsConfigRepository
import com.almefen.flow.core.domain.audio.monitor.AudioSessionInterruptionMonitor
import com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer
import com.almefen.flow.core.domain.audio.service.AudioFileWriter
import com.almefen.flow.core.domain.audio.service.AudioRecorder
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EnvelopeEventDispatcher
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.utils.FileSystem
import com.almefen.flow.core.domain.values.DeviceInfo
import io.github.jan.supabase.SupabaseClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Interim wiring of PlatformDataModule while the program is incomplete: the definitions of
 * PlatformDataModuleGencom_voice_flow_core_data_di.kt whose classes are built, copied from it (same
 * numbering). When that file compiles it comes into the build and this file goes.
 */
public val com_almefen_flow_core_data_di_PlatformDataModule_interim: Module
    get() = module {
        val moduleInstance = PlatformDataModule()
        val definition_1 = single<AmplitudeAnalyticsTracker>(createdAtStart = false){
            AmplitudeAnalyticsTracker(get<AnalyticsConfigRepository>(),get<DeviceInfo>())
        }
        definition_1.binds(arrayOf(AnalyticsTracker::class, Loggeable::class))
        val definition_2 = single<SentryCrashTracker>(createdAtStart = false){
            SentryCrashTracker(get<ConfigRepository>())
        }
        definition_2.bind(CrashTracker::class)
        val definition_3 = single<DesktopAudioDeviceMonitor>(createdAtStart = false){
            DesktopAudioDeviceMonitor(get<EventDispatcher>(),get<CoroutineContextProvider>())
        }
        definition_3.binds(arrayOf(AudioDeviceMonitor::class, Loggeable::class))
        val definition_4 = single<DesktopAudioSessionInterruptionMonitor>(createdAtStart = false){
            DesktopAudioSessionInterruptionMonitor()
        }
        definition_4.bind(AudioSessionInterruptionMonitor::class)
        val definition_5 = single<DesktopAppDirectories>(createdAtStart = false){
            DesktopAppDirectories(get<PlatformProvider>())
        }
        definition_5.bind(AppDirectories::class)
        val definition_6 = single<DesktopAudioCloudStorage>(createdAtStart = false){
            DesktopAudioCloudStorage(get<SupabaseClient>())
        }
        definition_6.bind(AudioCloudStorage::class)
        // As a factory, each injection gets a fresh writer, so callers never share writer state
        // between files.
        val definition_7 = factory<DesktopAudioFileWriter>{
            DesktopAudioFileWriter(get<AppDirectories>())
        }
        definition_7.binds(arrayOf(AudioFileWriter::class, Loggeable::class))
        val definition_8 = single<DesktopAudioPlayer>(createdAtStart = false){
            DesktopAudioPlayer(get<AudioCloudStorage>())
        }
        definition_8.binds(arrayOf(AudioPlayer::class, Loggeable::class))
        // Every request creates a new recorder, so two holders never share one recording session.
        val definition_9 = factory<DesktopAudioRecorder>{
            DesktopAudioRecorder()
        }
        definition_9.binds(arrayOf(AudioRecorder::class, Loggeable::class))
        val definition_10 = factory<DesktopFileSystem>{
            DesktopFileSystem()
        }
        definition_10.bind(FileSystem::class)
        val definition_11 = factory<DesktopMicrophoneDetector>{
            DesktopMicrophoneDetector(get<CoroutineContextProvider>())
        }
        definition_11.binds(arrayOf(MicrophoneDetector::class, Loggeable::class))
        val definition_12 = single<DesktopRecordingSoundPlayer>(createdAtStart = false){
            DesktopRecordingSoundPlayer(get<CoroutineContextProvider>())
        }
        definition_12.binds(arrayOf(RecordingSoundPlayer::class, Loggeable::class))
        val definition_13 = factory<RoomDatabase.Builder<*>>{
            moduleInstance.appDatabaseBuilder(get<AppDirectories>())
        }
        definition_13.bind(RoomDatabase.Builder::class)
        val definition_15 = single<EventDispatcher>(createdAtStart = false){
            moduleInstance.eventDispatcher(get<EnvelopeEventDispatcher>(named("internal")))
        }
        definition_15.bind(EventDispatcher::class)
        val definition_16 = single<EnvelopeEventDispatcher>(named("internal"),createdAtStart = false){
            moduleInstance.internalEventDispatcher()
        }
        definition_16.bind(EnvelopeEventDispatcher::class)
    }

public val PlatformDataModule.`module`: Module
    get() = com_almefen_flow_core_data_di_PlatformDataModule_interim
