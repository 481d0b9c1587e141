/*
 * Records AuthCoordinator's Koin definition under the given module tag, taking an auth event
 * handler, the error handling factory and the coroutine context provider. It is also recorded
 * under Loggeable through its binds list.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "authEventHandler:com.almefen.flow.core.domain.auth.events.AuthEventHandler",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ],
    binds = [
        "com.almefen.flow.core.domain.logging.Loggeable"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorAuthCoordinator
