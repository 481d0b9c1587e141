/*
 * Records BubbleHotkeyLifecycleCoordinator as an AppModule definition with no listed dependencies
 * and no extra bound types.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.coordinator.BubbleHotkeyLifecycleCoordinator", moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule")
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationCoordinatorBubbleHotkeyLifecycleCoordinator
