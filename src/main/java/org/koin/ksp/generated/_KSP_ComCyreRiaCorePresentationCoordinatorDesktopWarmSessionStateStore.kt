/*
 * Records DesktopWarmSessionStateStore under the PlatformPresentationModule tag with three bound
 * types, so one definition serves WarmSessionStateStore as well as the separate reader and writer
 * that WarmSessionCoordinator asks for.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", binds = arrayOf("com.almefen.flow.core.presentation.coordinator.WarmSessionStateStore", "com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader", "com.almefen.flow.core.presentation.coordinator.WarmSessionStateWriter"))
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationCoordinatorDesktopWarmSessionStateStore
