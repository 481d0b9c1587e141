/*
 * Registers DesktopBubbleOverlayCoordinator in the platform presentation module as the
 * BubbleOverlayCoordinator binding.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Besides PlatformProvider and CoroutineContextProvider, it depends on a kotlinx.serialization
 * Json instance, so a Json definition must be resolvable for it to be built.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.overlay.DesktopBubbleOverlayCoordinator", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider", "json:kotlinx.serialization.json.Json"], binds = ["com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator"])
class _KSP_ComCyreRiaCorePresentationPlatformOverlayDesktopBubbleOverlayCoordinator
