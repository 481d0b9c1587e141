/*
 * Records WindowCoordinator's Koin definition under the given module tag with three dependencies:
 * the event dispatcher, error handling factory and coroutine context provider. It has no extra
 * bound types.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.WindowCoordinator",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorWindowCoordinator
