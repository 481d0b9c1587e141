/*
 * Koin module for the presentation layer: component scanning registers annotated classes from four
 * packages, and one explicit factory binds the payment callback service.
 */
package com.almefen.flow.core.presentation.di

import com.almefen.flow.core.data.subscription.service.DefaultPaymentCallbackService
import com.almefen.flow.core.domain.subscription.PaymentCallbackService
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

@Module
@ComponentScan(
    "com.almefen.flow.core.presentation.platform",
    "com.almefen.flow.core.presentation.locale",
    "com.almefen.flow.core.presentation.features.subscription",
    "com.almefen.flow.core.presentation.coordinator"
)
class PlatformPresentationModule {

    /**
     * Koin builds one instance and serves it wherever PaymentCallbackService is requested.
     */
    @Single(binds = [PaymentCallbackService::class])
    fun paymentCallbackService(): PaymentCallbackService =
        DefaultPaymentCallbackService()
}
