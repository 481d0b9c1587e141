/*
 * Records MessageCoordinator's Koin definition under the given module tag with three dependencies:
 * the error reporter, error handling factory and coroutine context provider. It has no extra bound
 * types.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.MessageCoordinator",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorMessageCoordinator
