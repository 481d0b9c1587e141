/*
 * Records BubbleVisibilityController as an AppModule definition with eight dependencies, exposed
 * through two consumer interfaces as well as its own type.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaDefinition

/**
 * The two binds entries let code that asks for BubbleVisibilityConsumer or
 * BubbleTransientVisibilityConsumer receive this controller. Its dependencies include
 * BubbleOverlayCoordinator, the config read and update use cases, auth, onboarding checkpoints and
 * permissions.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.coordinator.BubbleVisibilityController", dependencies = arrayOf("overlayCoordinator:com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator", "getLocalConfig:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase", "updateLocalConfig:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase", "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "authCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator", "checkpointStore:com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore", "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator", "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"), moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", binds = arrayOf("com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer", "com.almefen.flow.core.presentation.coordinator.BubbleTransientVisibilityConsumer"))
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationCoordinatorBubbleVisibilityController
