/*
 * Registers DesktopPermissionChecker in the platform presentation module, bound to
 * PermissionChecker. PermissionOrchestrator lists that type as its checker dependency.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * It needs PlatformProvider and CoroutineContextProvider, the same pair DesktopPermissionRequester
 * lists.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.permission.DesktopPermissionChecker", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"], binds = ["com.almefen.flow.core.presentation.platform.permission.PermissionChecker"])
class _KSP_ComCyreRiaCorePresentationPlatformPermissionDesktopPermissionChecker
