/*
 * Registers DesktopActiveInputHandler in the platform presentation module as the
 * ActiveInputHandler binding, which two app-module definitions list as a dependency.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * All three dependencies must be resolvable for it to be created: PlatformProvider,
 * CoroutineContextProvider and ErrorReporter.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.input.DesktopActiveInputHandler", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter"], binds = ["com.almefen.flow.core.presentation.platform.input.ActiveInputHandler"])
class _KSP_ComCyreRiaCorePresentationPlatformInputDesktopActiveInputHandler
