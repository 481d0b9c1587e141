package org.koin.ksp.generated

import androidx.room.RoomDatabase
import com.almefen.flow.core.data.analytics.AmplitudeAnalyticsTracker
import com.almefen.flow.core.data.analytics.SentryCrashTracker
import com.almefen.flow.core.data.audio.platform.DesktopAppDirectories
import com.almefen.flow.core.data.audio.platform.DesktopFileSystem
import com.almefen.flow.core.data.di.PlatformDataModule
import com.almefen.flow.core.domain.analytics.AnalyticsTracker
import com.almefen.flow.core.domain.analytics.CrashTracker
import com.almefen.flow.core.domain.analytics.repository.AnalyticsConfigRepository
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.events.EnvelopeEventDispatcher
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.utils.FileSystem
import com.almefen.flow.core.domain.values.DeviceInfo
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
        val definition_5 = single<DesktopAppDirectories>(createdAtStart = false){
            DesktopAppDirectories(get<PlatformProvider>())
        }
        definition_5.bind(AppDirectories::class)
        val definition_10 = factory<DesktopFileSystem>{
            DesktopFileSystem()
        }
        definition_10.bind(FileSystem::class)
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
