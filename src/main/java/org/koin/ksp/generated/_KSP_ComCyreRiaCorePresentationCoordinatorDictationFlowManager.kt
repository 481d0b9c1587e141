/*
 * Records DictationFlowManager as an AppModule definition that is also bound to Loggeable. With
 * seventeen entries, it has the longest dependency list in these records.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaDefinition

/**
 * Several entries point at definitions recorded in the other files:
 * BubbleHotkeyLifecycleCoordinator, BubbleVisibilityController and WarmSessionCoordinator from
 * AppModule, and WarmAmplitudeStore, which the desktop store bound to that type provides. Changing
 * one of those types or bindings changes what this definition needs resolved.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.coordinator.DictationFlowManager", dependencies = arrayOf("transcriptCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator", "authCoordinator:com.almefen.flow.core.presentation.features.root.coordinator.AuthCoordinator", "bubbleOverlayCoordinator:com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator", "deeplinkLauncher:com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher", "getLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase", "updateLocalConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase", "eventDispatcher:com.almefen.flow.core.domain.events.EventDispatcher", "audioDeviceMonitor:com.almefen.flow.core.data.audio.monitor.AudioDeviceMonitor", "audioSessionInterruptionMonitor:com.almefen.flow.core.domain.audio.monitor.AudioSessionInterruptionMonitor", "permissionOrchestrator:com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator", "checkpointStore:com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore", "platformCapabilities:com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities", "lifecycleCoordinator:com.almefen.flow.core.presentation.coordinator.BubbleHotkeyLifecycleCoordinator", "bubbleVisibilityController:com.almefen.flow.core.presentation.coordinator.BubbleVisibilityController", "warmSessionCoordinator:com.almefen.flow.core.presentation.coordinator.WarmSessionCoordinator", "warmAmplitudeStore:com.almefen.flow.core.presentation.coordinator.WarmAmplitudeStore", "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"), moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", binds = arrayOf("com.almefen.flow.core.domain.logging.Loggeable"))
/**
 * A Compose runtime stability annotation on the empty marker class, which holds no fields or
 * behavior.
 */
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationCoordinatorDictationFlowManager
