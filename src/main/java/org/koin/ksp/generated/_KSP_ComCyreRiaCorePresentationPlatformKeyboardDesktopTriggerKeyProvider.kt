/*
 * Registers DesktopTriggerKeyProvider in the platform presentation module under the domain-level
 * TriggerKeyProvider type.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Like the other keyboard definitions, its only dependency is PlatformProvider.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.keyboard.DesktopTriggerKeyProvider", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider"], binds = ["com.almefen.flow.core.domain.settings.TriggerKeyProvider"])
class _KSP_ComCyreRiaCorePresentationPlatformKeyboardDesktopTriggerKeyProvider
