package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.values.AppError

/** An analytics service; [userId] is null while nobody is signed in. */
interface AnalyticsTracker {
    suspend fun track(event: AnalyticsEvent, userId: String?)
}

/** A crash reporting service. */
interface CrashTracker {
    /**
     * This does not suspend. CrashReportingBroker calls it on the IO context.
     */
    fun recordError(error: AppError, userId: String?)
}
