/*
 * Records ReleaseNotesViewModel's Koin definition under the given module tag, with an extra
 * binding to Loggeable. Its four use-case dependencies are for current release notes, the seen
 * check, marking notes seen and the env config.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.releasenotes.ReleaseNotesViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getCurrentReleaseNotesUseCase:com.almefen.flow.core.domain.releasenotes.usecase.GetCurrentReleaseNotesUseCase",
        "hasSeenReleaseNotesUseCase:com.almefen.flow.core.domain.releasenotes.usecase.HasSeenReleaseNotesUseCase",
        "markReleaseNotesSeenUseCase:com.almefen.flow.core.domain.releasenotes.usecase.MarkReleaseNotesSeenUseCase",
        "getEnvConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase"
    ],
    binds = [
        "com.almefen.flow.core.domain.logging.Loggeable"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesReleasenotesReleaseNotesViewModel
