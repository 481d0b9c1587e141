/*
 * Registers DesktopAppDisplayLanguageApplier in the platform presentation module, bound to
 * AppDisplayLanguageApplier. No dependencies are listed for it.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.locale.DesktopAppDisplayLanguageApplier", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", binds = ["com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier"])
class _KSP_ComCyreRiaCorePresentationPlatformLocaleDesktopAppDisplayLanguageApplier
