package com.almefen.flow.core.domain.subscription.repository

import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.models.UserSubscription
import kotlinx.coroutines.flow.Flow

/** The plans on offer and the user's subscription, from the backend. */
interface SubscriptionRepository {
    /**
     * The plans offered by the backend; a failure when they cannot be fetched.
     */
    suspend fun getAvailablePlans(): Result<List<SubscriptionPlan>>

    /** The user's subscription row; null when the user has none. */
    suspend fun getUserSubscription(userId: String): Result<UserSubscription?>

    /** The user's subscription now and whenever it changes. */
    fun observeUserSubscription(userId: String): Flow<UserSubscription?>
}
