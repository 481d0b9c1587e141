/*
 * Records RootViewModel's Koin definition for KSP processing: its module tag, seven dependencies
 * and an extra binding to Loggeable. The dependencies cover local config, auth status, event
 * dispatching, error reporting and handling, deeplinks and the display-language applier. Each is
 * written as "parameterName:fully qualified type".
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.RootViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase",
        "getAuthStatusUseCase:com.almefen.flow.core.domain.auth.usecases.GetAuthStatusUseCase",
        "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "deeplinkManager:com.almefen.flow.core.presentation.navigation.DeeplinkManager",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "appDisplayLanguageApplier:com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier"
    ],
    binds = [
        "com.almefen.flow.core.domain.logging.Loggeable"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootRootViewModel
