/*
 * Registers DesktopDeeplinkLauncher in the platform presentation module, so requests for
 * DeeplinkLauncher resolve to it.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The DeeplinkManager definition must be resolvable for this launcher to be built.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.deeplink.DesktopDeeplinkLauncher", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["deeplinkManager:com.almefen.flow.core.presentation.navigation.DeeplinkManager"], binds = ["com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher"])
class _KSP_ComCyreRiaCorePresentationPlatformDeeplinkDesktopDeeplinkLauncher
