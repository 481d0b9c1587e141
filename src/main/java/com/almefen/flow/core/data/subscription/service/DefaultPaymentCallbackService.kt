package com.almefen.flow.core.data.subscription.service

import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.subscription.PaymentCallbackService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Passes the session ids of checkout callbacks (the program's subscription deeplink) to the
 * checkout awaiting them. The latest callback is kept, so one that comes a moment before the
 * checkout starts awaiting it is not lost.
 */
class DefaultPaymentCallbackService : PaymentCallbackService, Loggeable {
    /**
     * The one replay slot holds only the latest session id. An awaitCallback that starts after the
     * callback still sees it.
     */
    private val callbacks = MutableSharedFlow<String>(replay = 1)

    override fun onCallback(sessionId: String) {
        info { "payment callback for session $sessionId" }
        callbacks.tryEmit(sessionId)
    }

    /**
     * This is true once the id arrives or is already held in the replay slot. Ids of other
     * sessions are skipped, and the result is false when the timeout expires first.
     */
    override suspend fun awaitCallback(sessionId: String, timeoutMillis: Long): Boolean =
        withTimeoutOrNull(timeoutMillis) { callbacks.first { it == sessionId } } != null
}
