/*
 * Records SyncCoordinator's Koin definition under the given module tag, with five dependencies.
 * These are the sync use case, the auth-status use case, the event dispatcher, the error handling
 * factory and the coroutine context provider. There is no binds list, so it is recorded only under
 * its own type.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.SyncCoordinator",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "syncUseCase:com.almefen.flow.core.domain.sync.SyncUseCase",
        "getAuthStatusUseCase:com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorSyncCoordinator
