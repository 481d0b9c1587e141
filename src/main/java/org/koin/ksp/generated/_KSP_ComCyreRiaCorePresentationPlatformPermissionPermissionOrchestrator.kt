/*
 * Registers PermissionOrchestrator in the app module, taking the PermissionChecker and
 * PermissionRequester bindings as its checker and requester parameters.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * With no binds entry, the metadata names no type other than the class itself.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator", moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", dependencies = ["checker:com.almefen.flow.core.presentation.platform.permission.PermissionChecker", "requester:com.almefen.flow.core.presentation.platform.permission.PermissionRequester"])
class _KSP_ComCyreRiaCorePresentationPlatformPermissionPermissionOrchestrator
