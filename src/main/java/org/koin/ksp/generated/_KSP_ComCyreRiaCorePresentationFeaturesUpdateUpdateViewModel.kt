/*
 * Carries the Koin metadata for UpdateViewModel, which lists five dependencies, including an
 * AppUpdater and the local and env config use cases. Unlike most view models here, it has no
 * errorHandlingFactory entry, only errorReporter.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.update.UpdateViewModel",
    dependencies = arrayOf("getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase", "updateLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase", "envConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase", "appUpdater:com.almefen.flow.core.domain.update.AppUpdater", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesUpdateUpdateViewModel
