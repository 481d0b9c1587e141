/*
 * Builds the signed-in user's subscription view by resolving the user id, then loading the
 * available plans and that user's subscription, and pairing the subscription with its plan. Each
 * step throws on failure, so one catch turns any error into a single Result.Failure.
 */
package com.almefen.flow.core.domain.subscription.usecase

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.models.CurrentSubscriptionInfo
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.UnknownError
import java.util.concurrent.CancellationException
import org.koin.core.annotation.Factory

/**
 * Loads the available plans and the authenticated user's subscription, and
 * matches the subscription to its plan. Any failure is returned as
 * [Result.Failure] with an [UnknownError]; cancellation is rethrown.
 */
@Factory
public class GetCurrentSubscriptionUseCase(
    private val subscriptionRepository: SubscriptionRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    public suspend operator fun invoke(): Result<CurrentSubscriptionInfo> {
        return try {
            // A failed id lookup is raised with error(), so it reaches the catch below and is
            // wrapped as an UnknownError.
            val userId = when (val u = getUserIdUseCase()) {
                is Result.Success -> u.data
                is Result.Failure -> error(u.error.toString())
            }

            val plans = subscriptionRepository.getAvailablePlans().getOrThrow()
            val subscription = subscriptionRepository.getUserSubscription(userId).getOrThrow()
            // The plan stays null when no plan id equals the subscription's planId.
            val plan = plans.find { it.id == subscription?.planId }

            Result.Success(
                CurrentSubscriptionInfo(
                    plans,
                    subscription,
                    plan,
                ),
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancellation keeps propagating instead of being returned as a
            // failure by the Throwable catch.
            throw e
        } catch (e: Throwable) {
            Result.Failure(UnknownError(e))
        }
    }
}
