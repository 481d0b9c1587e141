/*
 * Records PermissionRecoveryViewModel's Koin definition under the given module tag, with two
 * dependencies, the permission orchestrator and the foreground observer. There is no binds list,
 * so it is recorded only under its own type.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.permission.recovery.PermissionRecoveryViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator",
        "foregroundObserver:com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesPermissionRecoveryPermissionRecoveryViewModel
