/*
 * Maps SubscriptionApi's DTOs to domain models and wraps each read in catching, so errors come
 * back as failed Results while cancellation is rethrown. observeUserSubscription reuses
 * getUserSubscription, so every poll goes through the same mapping and error handling.
 */
package com.almefen.flow.core.data.subscription.repositories

import com.almefen.flow.core.data.subscription.mappers.toDomain
import com.almefen.flow.core.data.subscription.network.api.SubscriptionApi
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.models.UserSubscription
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import com.almefen.flow.core.domain.logging.Loggeable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/**
 * Plans and the user's subscription from the backend. The subscription is watched by reading it
 * again every [POLL_INTERVAL_MILLIS]; a failed read is skipped until the next one.
 */
class DefaultSubscriptionRepository(
    private val api: SubscriptionApi,
) : SubscriptionRepository, Loggeable {
    override suspend fun getAvailablePlans(): Result<List<SubscriptionPlan>> = catching {
        api.getPlans().map { it.toDomain() }
    }

    override suspend fun getUserSubscription(userId: String): Result<UserSubscription?> = catching {
        api.getUserSubscription(userId)?.toDomain()
    }

    /**
     * The flow is cold, so each collector runs its own polling loop until it is cancelled.
     * Cancellation can take effect at the delay. distinctUntilChanged drops a poll whose result
     * equals the previous emission.
     */
    override fun observeUserSubscription(userId: String): Flow<UserSubscription?> = flow {
        while (true) {
            // A failed read emits nothing, so collectors keep the last value. A successful null,
            // meaning no subscription, is emitted.
            getUserSubscription(userId).onSuccess { emit(it) }
            delay(POLL_INTERVAL_MILLIS)
        }
    }.distinctUntilChanged()

    private inline fun <T> catching(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            warn { "subscription call failed: ${e.message}" }
            Result.failure(e)
        }

    private companion object {
        const val POLL_INTERVAL_MILLIS = 60_000L
    }
}
