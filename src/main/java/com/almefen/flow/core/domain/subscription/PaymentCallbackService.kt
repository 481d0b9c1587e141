package com.almefen.flow.core.domain.subscription

/**
 * Hands a checkout's callback (the session id it comes back with) to whoever awaits it.
 */
interface PaymentCallbackService {
    /**
     * Delivers the callback for sessionId to an awaitCallback waiting on it.
     */
    fun onCallback(sessionId: String)

    /** Waits for the callback of [sessionId]; false when none came within [timeoutMillis]. */
    suspend fun awaitCallback(sessionId: String, timeoutMillis: Long): Boolean
}
