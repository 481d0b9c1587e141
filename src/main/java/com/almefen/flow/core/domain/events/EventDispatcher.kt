package com.almefen.flow.core.domain.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** The program's event bus. [emit] never suspends; slow collectors lose the oldest events. */
interface EventDispatcher {
    val events: SharedFlow<Event>

    /**
     * Does not suspend, so it can be called from plain callbacks such as the onSuccess blocks in
     * the use cases.
     */
    fun emit(event: Event)
}

/** An event together with the id it is dispatched under. */
data class EventEnvelope(
    val id: String,
    val event: Event,
)

/** The transport under [EventDispatcher]: carries envelopes, each id once. */
interface EnvelopeEventDispatcher {
    val envelopes: Flow<EventEnvelope>

    /**
     * The envelope id is what lets each event be delivered only once.
     */
    fun dispatch(envelope: EventEnvelope)
}
