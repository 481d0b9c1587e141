/*
 * Records DesktopUncaughtExceptionHandler under the PlatformPresentationModule tag, bound to
 * UncaughtExceptionHandler, which is the type AppRuntimeManager lists among its dependencies.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.coordinator.DesktopUncaughtExceptionHandler", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", binds = arrayOf("com.almefen.flow.core.presentation.coordinator.UncaughtExceptionHandler"))
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationCoordinatorDesktopUncaughtExceptionHandler
