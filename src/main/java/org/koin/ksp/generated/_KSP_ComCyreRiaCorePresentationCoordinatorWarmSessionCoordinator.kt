/*
 * Records WarmSessionCoordinator in AppModule, bound to Loggeable. It takes separate warm session
 * state reader and writer dependencies plus event dispatching and a coroutine context provider,
 * and DesktopWarmSessionStateStore is bound to both the reader and writer types.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.coordinator.WarmSessionCoordinator", dependencies = arrayOf("stateReader:com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader", "stateWriter:com.almefen.flow.core.presentation.coordinator.WarmSessionStateWriter", "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"), moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", binds = arrayOf("com.almefen.flow.core.domain.logging.Loggeable"))
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationCoordinatorWarmSessionCoordinator
