/*
 * Registers DesktopPermissionRequester in the platform presentation module, bound to
 * PermissionRequester. PermissionOrchestrator takes that type as its requester parameter.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Its dependencies are PlatformProvider and CoroutineContextProvider, under those parameter names.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.permission.DesktopPermissionRequester", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"], binds = ["com.almefen.flow.core.presentation.platform.permission.PermissionRequester"])
class _KSP_ComCyreRiaCorePresentationPlatformPermissionDesktopPermissionRequester
