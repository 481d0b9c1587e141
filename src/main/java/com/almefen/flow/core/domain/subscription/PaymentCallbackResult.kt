package com.almefen.flow.core.domain.subscription

/** How a checkout the user left the program for came back. */
sealed interface PaymentCallbackResult {
    /** The checkout session [sessionId] is paid. */
    data class Success(val sessionId: String) : PaymentCallbackResult

    /** The checkout came back without a payment, or could not be checked. */
    data class Error(val message: String) : PaymentCallbackResult

    /**
     * The checkout was cancelled; unlike Error, it carries no message to show.
     */
    data object Cancelled : PaymentCallbackResult

    /** No callback arrived while the checkout was awaited. */
    data object Timeout : PaymentCallbackResult
}
