/*
 * Adapts PaymentApi to the domain PaymentRepository. Each method converts any BillingCycle to its
 * API string, calls the API and maps a returned DTO to a domain value. All of this runs inside
 * catching, which logs a warning and turns a thrown error into a failed Result. Cancellation is
 * rethrown, so a cancelled coroutine still stops instead of reporting a billing failure.
 */
package com.almefen.flow.core.data.subscription.repositories

import com.almefen.flow.core.data.subscription.mappers.toApiValue
import com.almefen.flow.core.data.subscription.network.api.PaymentApi
import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.subscription.repository.CheckoutSession
import com.almefen.flow.core.domain.subscription.repository.CheckoutSessionStatus
import com.almefen.flow.core.domain.subscription.repository.PaymentRepository
import com.almefen.flow.core.domain.logging.Loggeable
import kotlinx.coroutines.CancellationException

class DefaultPaymentRepository(
    private val api: PaymentApi,
) : PaymentRepository, Loggeable {
    override suspend fun createCheckoutSession(planId: String, billingCycle: BillingCycle, userId: String): Result<CheckoutSession> =
        catching {
            val dto = api.createCheckoutSession(planId, billingCycle.toApiValue(), userId)
            CheckoutSession(dto.sessionId, dto.url)
        }

    override suspend fun verifyCheckoutSession(sessionId: String): Result<CheckoutSessionStatus> = catching {
        val dto = api.verifyCheckoutSession(sessionId)
        CheckoutSessionStatus(dto.sessionId, dto.status, dto.paymentStatus)
    }

    override suspend fun changePlan(planId: String, billingCycle: BillingCycle, userId: String): Result<Unit> =
        catching { api.changePlan(planId, billingCycle.toApiValue(), userId) }

    override suspend fun cancelSubscription(): Result<Unit> = catching { api.cancelSubscription() }

    override suspend fun reactivateSubscription(): Result<Unit> = catching { api.reactivateSubscription() }

    /**
     * Being inline lets the block call the API's suspend functions without catching itself being
     * declared suspend.
     */
    private inline fun <T> catching(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            // Wrapping cancellation into a Result would hide it from the coroutine machinery and
            // let a cancelled caller carry on.
            throw e
        } catch (e: Throwable) {
            warn { "billing call failed: ${e.message}" }
            Result.failure(e)
        }
}
