/*
 * Carries the Koin metadata for WarmSessionViewModel, which has four dependencies: an
 * EventDispatcher, a WarmSessionStateReader, a PermissionOrchestrator (also listed by
 * SettingsViewModel) and a DeeplinkLauncher. It lists no error reporting entries.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.warm.WarmSessionViewModel",
    dependencies = arrayOf("eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "stateReader:com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader", "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator", "deeplinkLauncher:com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesWarmWarmSessionViewModel
