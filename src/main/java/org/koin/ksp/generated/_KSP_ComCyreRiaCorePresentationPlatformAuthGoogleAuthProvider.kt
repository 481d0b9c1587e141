/*
 * Registers GoogleAuthProvider as a Koin definition in the platform presentation module, bound to
 * AuthProvider, with no listed dependencies.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.auth.GoogleAuthProvider", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", binds = ["com.almefen.flow.core.domain.auth.providers.AuthProvider"])
class _KSP_ComCyreRiaCorePresentationPlatformAuthGoogleAuthProvider
