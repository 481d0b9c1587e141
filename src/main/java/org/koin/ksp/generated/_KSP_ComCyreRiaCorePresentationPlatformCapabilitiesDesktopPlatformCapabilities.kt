/*
 * Registers DesktopPlatformCapabilities in the platform presentation module, bound to
 * PlatformCapabilities.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Each dependency entry is written as parameter name and type, so this one says the constructor
 * takes a PlatformProvider named platformProvider.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.capabilities.DesktopPlatformCapabilities", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider"], binds = ["com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities"])
class _KSP_ComCyreRiaCorePresentationPlatformCapabilitiesDesktopPlatformCapabilities
