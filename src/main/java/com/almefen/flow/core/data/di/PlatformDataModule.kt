package com.almefen.flow.core.data.di

import androidx.room.Room
import androidx.room.RoomDatabase
import com.almefen.flow.core.data.database.AppDatabase
import com.almefen.flow.core.data.events.DefaultEventDispatcher
import com.almefen.flow.core.data.update.DesktopAppUpdater
import com.almefen.flow.core.data.events.InMemoryEnvelopeEventDispatcher
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EnvelopeEventDispatcher
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.update.AppUpdater
import com.almefen.flow.core.domain.utils.AppDirectories
import io.github.jan.supabase.SupabaseClient
import java.io.File
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/** The desktop side of the data layer: files, the database file, the event bus. */
@Module
@ComponentScan("com.almefen.flow.core.data")
class PlatformDataModule {

    /** The database file lives in the data directory. */
    @Factory
    fun appDatabaseBuilder(appDirectories: AppDirectories): RoomDatabase.Builder<AppDatabase> =
        Room.databaseBuilder<AppDatabase>(name = File(appDirectories.dataDirectory, DATABASE_FILE).absolutePath)

    @Factory
    fun appUpdater(
        supabaseClient: SupabaseClient,
        contextProvider: CoroutineContextProvider,
        platformProvider: PlatformProvider,
    ): AppUpdater = DesktopAppUpdater(supabaseClient, contextProvider, platformProvider)

    @Single
    fun eventDispatcher(@Named("internal") internalEventDispatcher: EnvelopeEventDispatcher): EventDispatcher =
        DefaultEventDispatcher(internalEventDispatcher)

    @Single
    @Named("internal")
    fun internalEventDispatcher(): EnvelopeEventDispatcher = InMemoryEnvelopeEventDispatcher()

    companion object {
        const val DATABASE_FILE = "flow.db"
    }
}
