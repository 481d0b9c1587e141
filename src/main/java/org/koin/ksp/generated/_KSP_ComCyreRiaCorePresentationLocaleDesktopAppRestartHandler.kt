/*
 * Carries the Koin metadata for DesktopAppRestartHandler: no dependencies, bound as
 * AppRestartHandler under the platform presentation tag, which is how SettingsViewModel's
 * appRestartHandler is met.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.locale.DesktopAppRestartHandler",
    dependencies = arrayOf(),
    binds = arrayOf("com.almefen.flow.core.presentation.locale.AppRestartHandler"),
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule"
)
class _KSP_ComCyreRiaCorePresentationLocaleDesktopAppRestartHandler
