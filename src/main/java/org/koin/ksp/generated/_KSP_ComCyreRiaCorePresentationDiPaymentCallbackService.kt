/*
 * Records paymentCallbackService in module s16j96, the id that PlatformPresentationModule's
 * metadata declares; it has no dependencies and is bound to PaymentCallbackService.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.paymentCallbackService",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = [
        "com.almefen.flow.core.domain.subscription.PaymentCallbackService",
        "com.almefen.flow.core.domain.subscription.PaymentCallbackService"
]
)
class _KSP_ComCyreRiaCorePresentationDiPaymentCallbackService
