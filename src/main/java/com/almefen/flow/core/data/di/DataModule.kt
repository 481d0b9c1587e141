package com.almefen.flow.core.data.di

import androidx.room.RoomDatabase
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import com.almefen.flow.core.data.audio.platform.DesktopAppDirectories
import com.almefen.flow.core.data.config.DefaultConfigRepository
import com.almefen.flow.core.data.database.AppDatabase
import com.almefen.flow.core.data.database.di.DatabaseModule
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.values.DeviceInfo
import com.russhwolf.settings.PropertiesSettings
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.SettingsSessionManager
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.functions.Functions
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.serializer.KotlinXSerializer
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.cio.CIO
import java.io.File
import java.net.InetAddress
import java.util.Locale
import java.util.Properties
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

/**
 * The data layer's shared objects. The backend is reached at the settings [SUPABASE_URL] and
 * [SUPABASE_KEY] (system property, else the environment variable of the same name in upper case
 * with `_` for `.`); unset, they point at the stand-in server on this machine.
 */
@Module(includes = [DatabaseModule::class])
@ComponentScan("com.almefen.flow.core.data")
class DataModule : Loggeable {

    /** The session is kept in `session.properties` in the data directory, so it outlives a restart. */
    @Single
    fun supabaseClient(): SupabaseClient {
        val url = setting(SUPABASE_URL, DEFAULT_SUPABASE_URL)
        info { "backend at $url" }
        val sessionFile = File(DesktopAppDirectories(platformProvider()).dataDirectory, "session.properties")
        val properties = Properties().apply { if (sessionFile.exists()) sessionFile.inputStream().use { load(it) } }
        val settings = PropertiesSettings(properties) { changed -> sessionFile.outputStream().use { changed.store(it, null) } }
        return createSupabaseClient(url, setting(SUPABASE_KEY, DEFAULT_SUPABASE_KEY)) {
            defaultSerializer = KotlinXSerializer(json())
            install(Auth) {
                sessionManager = SettingsSessionManager(settings)
            }
            install(Postgrest)
            install(Functions)
        }
    }

    @Single
    fun json(): Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    @Single
    fun httpClientEngine(): HttpClientEngine = CIO.create()

    @Single
    fun platformProvider(): PlatformProvider = PlatformProvider.current

    /** The device id is derived from the OS account and host name, so it is stable across runs. */
    @Single
    fun deviceInfo(): DeviceInfo {
        val host = runCatching { InetAddress.getLocalHost().hostName }.getOrDefault("")
        return DeviceInfo(
            deviceId = UUID.nameUUIDFromBytes("${System.getProperty("user.name")}@$host".toByteArray()).toString(),
            osName = System.getProperty("os.name").orEmpty(),
            osVersion = System.getProperty("os.version").orEmpty(),
            appVersion = DefaultConfigRepository.appVersion(),
            locale = Locale.getDefault().toLanguageTag(),
        )
    }

    @Single
    fun appDatabase(builder: RoomDatabase.Builder<AppDatabase>): AppDatabase =
        builder
            .setDriver(BundledSQLiteDriver())
            .setQueryCoroutineContext(Dispatchers.IO)
            .build()

    companion object {
        const val SUPABASE_URL = "flow.supabase.url"
        const val SUPABASE_KEY = "flow.supabase.key"
        private const val DEFAULT_SUPABASE_URL = "http://127.0.0.1:54321"

        /** The anon key of the stand-in server (stubs/server) with its default secret. */
        private const val DEFAULT_SUPABASE_KEY =
            "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.eyJpc3MiOiJzdXBhYmFzZS1zdGFuZC1pbiIsInJvbGUiOiJhbm9uIiwiaWF0IjowfQ.iXWRDSI52xAbqAicHq4j-Mn8D5KY0gHgQNyAALOyFeM"

        fun setting(name: String, default: String): String =
            System.getProperty(name) ?: System.getenv(name.uppercase().replace('.', '_')) ?: default
    }
}
