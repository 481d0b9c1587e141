/*
 * Wraps the repository's subscription stream in a cold flow. The flow looks up the user id when it
 * is collected and then passes on that user's updates.
 */
package com.almefen.flow.core.domain.subscription.usecase

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.models.UserSubscription
import com.almefen.flow.core.domain.subscription.repository.SubscriptionRepository
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import org.koin.core.annotation.Factory

/** The signed-in user's subscription as it changes; nothing when no one is signed in. */
@Factory
class ObserveUserSubscriptionUseCase(
    private val subscriptionRepository: SubscriptionRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    operator fun invoke(): Flow<UserSubscription?> = flow {
        // The id is read on each collection, not when invoke is called, so each collector follows
        // whoever is signed in when it starts.
        val userId = getUserIdUseCase().getOrNull()
        // With no id, the flow completes without emitting anything, rather than emitting null.
        emitAll(if (userId == null) emptyFlow() else subscriptionRepository.observeUserSubscription(userId))
    }
}
