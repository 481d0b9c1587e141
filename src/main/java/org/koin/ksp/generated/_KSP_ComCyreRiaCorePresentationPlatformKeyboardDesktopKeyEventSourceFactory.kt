/*
 * Registers DesktopKeyEventSourceFactory in the platform presentation module, bound to
 * KeyEventSourceFactory.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Dependencies are written as parameterName:Type, so the constructor is described as taking
 * platformProvider and coroutineContextProvider of those types.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyEventSourceFactory", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"], binds = ["com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory"])
class _KSP_ComCyreRiaCorePresentationPlatformKeyboardDesktopKeyEventSourceFactory
