package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single

/** Sends each event to every registered tracker, under the signed-in user's id when there is one. */
@Single
class AnalyticsEventBroker(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val trackers: List<AnalyticsTracker>,
    private val contextProvider: CoroutineContextProvider,
) {
    /**
     * The user id is looked up for each event. If the lookup fails, the event is still sent, with
     * a null id. Trackers are called one after another.
     */
    suspend fun publish(event: AnalyticsEvent) = withContext(contextProvider.io) {
        val userId = getUserIdUseCase().getOrNull()
        trackers.forEach { it.track(event, userId) }
    }
}
