/*
 * Records ReferralViewModel's Koin definition for KSP processing: its module tag, the eight
 * referral, user and error-handling dependencies it takes, and one extra bound type. The class
 * itself is empty; only the annotation arguments carry meaning.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The binds list names KoinComponent, so the definition is also recorded under that interface. The
 * dependency entries keep the "parameterName:type" form, with the name before the colon.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.referral.ReferralViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getUserIdUseCase:com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase",
        "getUserReferralCodeUseCase:com.almefen.flow.core.domain.referral.usecases.GetUserReferralCodeUseCase",
        "applyReferralCodeUseCase:com.almefen.flow.core.domain.referral.usecases.ApplyReferralCodeUseCase",
        "getReferralHistoryUseCase:com.almefen.flow.core.domain.referral.usecases.GetReferralHistoryUseCase",
        "hasUsedReferralCodeUseCase:com.almefen.flow.core.domain.referral.usecases.HasUsedReferralCodeUseCase",
        "recordSkipReferralUseCase:com.almefen.flow.core.domain.referral.usecases.RecordSkipReferralUseCase",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
    ],
    binds = [
        "org.koin.core.component.KoinComponent"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesReferralReferralViewModel
