/*
 * Carries the Koin metadata for StyleViewModel, which depends directly on a
 * PersonalizationRepository rather than a use case, plus GetUserIdUseCase. It lists no error
 * entries.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.style.StyleViewModel",
    dependencies = arrayOf("personalizationRepository:com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository", "getUserIdUseCase:com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesStyleStyleViewModel
