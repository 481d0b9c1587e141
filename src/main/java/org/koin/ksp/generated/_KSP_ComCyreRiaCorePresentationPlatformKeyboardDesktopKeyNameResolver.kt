/*
 * Registers DesktopKeyNameResolver in the platform presentation module, bound to KeyNameResolver.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * PlatformProvider is its one listed dependency, under the parameter name platformProvider.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyNameResolver", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider"], binds = ["com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver"])
class _KSP_ComCyreRiaCorePresentationPlatformKeyboardDesktopKeyNameResolver
