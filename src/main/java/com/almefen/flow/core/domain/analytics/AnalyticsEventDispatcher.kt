package com.almefen.flow.core.domain.analytics

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.annotation.Single

/**
 * Where the screens' trackers drop their events; the analytics coordinator collects [events] and
 * hands them to the [AnalyticsEventBroker]. [dispatch] never suspends.
 */
@Single
class AnalyticsEventDispatcher {
    /**
     * Up to 64 events wait for a slow collector, and beyond that the oldest is dropped. tryEmit
     * therefore never fails, and events dispatched while nothing collects are lost.
     */
    private val _events = MutableSharedFlow<AnalyticsEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<AnalyticsEvent> = _events.asSharedFlow()

    fun dispatch(event: AnalyticsEvent) {
        _events.tryEmit(event)
    }
}
