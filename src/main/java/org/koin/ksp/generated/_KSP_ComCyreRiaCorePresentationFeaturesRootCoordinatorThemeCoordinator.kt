/*
 * Records ThemeCoordinator's Koin definition under the given module tag, with four dependencies
 * and no extra bound types. The dependencies are the theme use case, event dispatcher, error
 * handling factory and coroutine context provider.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getThemeUseCase:com.almefen.flow.core.domain.theme.GetThemeUseCase",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorThemeCoordinator
