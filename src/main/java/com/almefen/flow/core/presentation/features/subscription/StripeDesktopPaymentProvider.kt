package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.subscription.PaymentCallbackResult
import com.almefen.flow.core.domain.subscription.PaymentCallbackService
import com.almefen.flow.core.domain.subscription.PaymentProvider
import com.almefen.flow.core.domain.subscription.repository.PaymentRepository
import java.awt.Desktop
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single

/**
 * Card checkout through the backend's billing: the checkout page opens in the browser and its
 * callback (the subscription deeplink with the session id) comes back through
 * [PaymentCallbackService]; the session is then verified with the backend, so only a paid session
 * counts as success; without a callback the checkout times out. Plan changes, cancel and reactivate go straight to the backend.
 */
@Single(binds = [PaymentProvider::class])
class StripeDesktopPaymentProvider(
    private val paymentRepository: PaymentRepository,
    private val callbackService: PaymentCallbackService,
) : PaymentProvider, Loggeable {
    override val key: String = KEY

    /**
     * Lives as long as this singleton; the SupervisorJob keeps one failed await from cancelling
     * later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The buffer lets up to four results wait for slow collectors without suspending; with no
     * replay a result emitted while nothing collects is lost.
     */
    private val results = MutableSharedFlow<PaymentCallbackResult>(extraBufferCapacity = 4)
    private var awaitJob: Job? = null

    override fun observeCallbackResults(): Flow<PaymentCallbackResult> = results.asSharedFlow()

    override fun onPaymentCallback(sessionId: String) = callbackService.onCallback(sessionId)

    override suspend fun initiateCheckout(planId: String, billingCycle: BillingCycle, userId: String): Result<Unit> {
        // A failed session creation is returned as is, and no await is started.
        val session = paymentRepository.createCheckoutSession(planId, billingCycle, userId).getOrElse { return Result.failure(it) }
        // Awaiting starts before the browser opens, so a callback that comes back at once is not missed.
        awaitJob?.cancel()
        awaitJob = scope.launch { results.emit(awaitResult(session.sessionId)) }
        // Opening the page is best effort: the callback is awaited either way.
        runCatching { openInBrowser(session.url) }.onFailure { warn { "checkout page not opened (${session.url}): ${it.message}" } }
        return Result.success(Unit)
    }

    private suspend fun awaitResult(sessionId: String): PaymentCallbackResult {
        // false means no callback within 15 minutes, reported as Timeout without asking the
        // backend.
        if (!callbackService.awaitCallback(sessionId, CALLBACK_TIMEOUT_MILLIS)) return PaymentCallbackResult.Timeout
        val status = paymentRepository.verifyCheckoutSession(sessionId).getOrElse {
            return PaymentCallbackResult.Error(it.message ?: "The payment could not be verified")
        }
        info { "checkout $sessionId: ${status.status}/${status.paymentStatus}" }
        // Paid wins over every status; only an "expired" session counts as cancelled, and any
        // other unpaid state is an error.
        return when {
            status.isPaid -> PaymentCallbackResult.Success(sessionId)
            status.status == "expired" -> PaymentCallbackResult.Cancelled
            else -> PaymentCallbackResult.Error("The payment was not completed")
        }
    }

    /**
     * Runs on the IO dispatcher; error() throws an IllegalStateException, which the caller's
     * runCatching turns into a warning.
     */
    private suspend fun openInBrowser(url: String) = withContext(Dispatchers.IO) {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            error("No browser to open the checkout page")
        }
        Desktop.getDesktop().browse(URI(url))
    }

    override suspend fun changePlan(planId: String, billingCycle: BillingCycle, userId: String): Result<Unit> =
        paymentRepository.changePlan(planId, billingCycle, userId)

    override suspend fun cancelSubscription(): Result<Unit> = paymentRepository.cancelSubscription()

    override suspend fun reactivateSubscription(): Result<Unit> = paymentRepository.reactivateSubscription()

    companion object {
        const val KEY = "stripe"
        // 15 × 60,000 = 900,000 ms.
        private const val CALLBACK_TIMEOUT_MILLIS = 15 * 60_000L
    }
}
