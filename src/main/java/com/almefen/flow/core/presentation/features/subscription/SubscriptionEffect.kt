/*
 * One-off outcomes of the subscription flow: a success message, a completed payment, or navigation
 * to the cancel view.
 */
package com.almefen.flow.core.presentation.features.subscription

sealed interface SubscriptionEffect {
    data class ShowSuccess(val message: String) : SubscriptionEffect

    data object PaymentCompleted : SubscriptionEffect

    data object NavigateToCancelView : SubscriptionEffect
}
