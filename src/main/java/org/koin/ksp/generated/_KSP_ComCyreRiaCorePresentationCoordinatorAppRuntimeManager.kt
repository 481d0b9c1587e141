/*
 * Declares an empty marker class whose annotation records, for Koin's annotation tooling, how
 * AppRuntimeManager is defined: the module it belongs to, its dependencies and the extra type it
 * is bound to.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaDefinition

/**
 * Each dependencies entry pairs a parameter name with a fully qualified type, twelve here.
 * moduleTagId carries the same id as the AppModule MetaModule, and binds adds Loggeable as a
 * second type it can be resolved by.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.coordinator.AppRuntimeManager", dependencies = arrayOf("analyticsCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.AnalyticsCoordinator", "authCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator", "syncCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.SyncCoordinator", "messageCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.MessageCoordinator", "themeCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator", "windowCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.WindowCoordinator", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "uncaughtExceptionHandler:com.almefen.flow.core.presentation.coordinator.UncaughtExceptionHandler", "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider", "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "deeplinkLauncher:com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher", "foregroundObserver:com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver"), moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", binds = arrayOf("com.almefen.flow.core.domain.logging.Loggeable"))
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationCoordinatorAppRuntimeManager
