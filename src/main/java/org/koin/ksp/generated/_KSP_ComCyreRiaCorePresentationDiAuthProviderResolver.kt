/*
 * Records the authProviderResolver definition for module z040qv, with one dependency, providers,
 * of type AuthProvider, bound to AuthProviderResolver.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.authProviderResolver",
    moduleTagId = "z040qv:ComCyreRiaCorePresentationDiPresentationProvidersModule",
    dependencies = [
        "providers:com.almefen.flow.core.domain.auth.providers.AuthProvider"
],
    binds = ["com.almefen.flow.core.domain.auth.providers.AuthProviderResolver"]
)
class _KSP_ComCyreRiaCorePresentationDiAuthProviderResolver
