/*
 * Starts the full graph on an empty folder and checks two things. The objects the start-up needs
 * must resolve, and with no signed-in user, auth, config and sync must report that nobody is
 * logged in. The @After stopKoin lets another test start the global container again.
 */
package com.almefen.flow.core.di

import com.almefen.flow.core.data.database.AppDatabase
import com.almefen.flow.core.domain.analytics.AnalyticsEventBroker
import com.almefen.flow.core.domain.analytics.CrashReportingBroker
import com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase
import com.almefen.flow.core.domain.auth.usecases.LoginWithProviderUseCase
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.values.AuthError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.features.dictionary.DictionaryViewModel
import com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsViewModel
import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.presentation.features.root.coordinator.AnalyticsCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.MessageCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.SyncCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.WindowCoordinator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import com.almefen.flow.core.domain.auth.providers.AuthProvider
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.presentation.coordinator.AppRuntimeManager
import com.almefen.flow.core.presentation.features.login.LoginViewModel
import com.almefen.flow.core.presentation.features.root.RootViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class AppGraphTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `graph of main resolves what the start needs, with no session on a new machine`() = runBlocking {
        val koin = startAppGraph(folder.root)

        // Each get throws if the type or anything in its dependency chain is unregistered, so
        // these calls alone test the wiring.
        koin.get<CoroutineContextProvider>()
        koin.get<EventDispatcher>()
        koin.get<ErrorHandlingFactory>()
        koin.get<AnalyticsEventBroker>()
        koin.get<CrashReportingBroker>()
        koin.get<LoginWithProviderUseCase>()
        koin.get<UpdateUserConfigUseCase>()
        koin.get<AuthCoordinator>()
        koin.get<ShortcutsViewModel>()
        koin.get<DictionaryViewModel>()
        koin.get<AnalyticsCoordinator>()
        koin.get<MessageCoordinator>()
        koin.get<SyncCoordinator>()
        koin.get<WindowCoordinator>()
        koin.get<AppRuntimeManager>()
        koin.get<RootViewModel>()
        koin.get<LoginViewModel>()
        // Exactly one AuthProvider is registered, and its type is GOOGLE.
        assertEquals(listOf(AuthProviderType.GOOGLE), koin.getAll<AuthProvider>().map { it.type })
        // With nobody signed in there is no local config: the window's theme follows the system.
        val themeCoordinator = koin.get<ThemeCoordinator>().apply { onEvent(ThemeCoordinator.Event.Initialize) }
        // The theme arrives asynchronously after Initialize. filterNotNull skips null values, and
        // withTimeout fails the test after ten seconds instead of letting it hang.
        assertEquals(ThemeMode.SYSTEM, withTimeout(10_000) { themeCoordinator.theme.filterNotNull().first() })
        // The folder passed to startAppGraph through flow.dataDir reaches AppDirectories.
        assertEquals(folder.root.absolutePath, koin.get<AppDirectories>().dataDirectory)
        // At least three Synchronizable bindings, including the two sync use cases of the audio
        // domain module.
        assertTrue(koin.getAll<Synchronizable>().size >= 3)
        assertEquals("1.0.0", koin.get<GetEnvConfigUseCase>()().appVersion)

        // On a new machine there is no session. The auth status is a success with false, while
        // config and sync both fail with UserNotLoggedIn.
        assertEquals(Result.Success(false), koin.get<GetAuthStatusUseCase>()())
        assertEquals(Result.Failure(AuthError.UserNotLoggedIn), koin.get<GetLocalConfigUseCase>()())
        assertEquals(Result.Failure(AuthError.UserNotLoggedIn), koin.get<SyncUseCase>()())
        // A query for a user who doesn't exist still opens the database, which creates the flow.db
        // checked on the next line.
        koin.get<AppDatabase>().localConfigDao.getConfig("nobody")
        assertTrue(File(folder.root, "flow.db").exists())
    }
}
