package com.almefen.flow.core.data.events

import com.almefen.flow.core.domain.events.EnvelopeEventDispatcher
import com.almefen.flow.core.domain.events.Event
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.EventEnvelope
import com.almefen.flow.core.domain.values.generateUUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * The in-process transport: every envelope dispatched here reaches the current collectors once.
 * Ids already seen within [ttlMillis] are dropped, so an envelope that arrives twice is told once.
 */
class InMemoryEnvelopeEventDispatcher(
    private val ttlMillis: Long = 60_000L,
    private val clock: () -> Long = System::currentTimeMillis,
) : EnvelopeEventDispatcher {
    /**
     * Room for 64 envelopes beyond what collectors have taken lets tryEmit return without
     * suspending. With no collector the envelope is dropped. When the buffer is full, tryEmit
     * returns false and the envelope is not delivered.
     */
    private val _envelopes = MutableSharedFlow<EventEnvelope>(extraBufferCapacity = 64)
    override val envelopes: SharedFlow<EventEnvelope> = _envelopes.asSharedFlow()

    /**
     * Maps an envelope id to the clock time it was recorded. The whole map is replaced under the
     * lock and never edited in place.
     */
    private var seenIds: Map<String, Long> = emptyMap()

    override fun dispatch(envelope: EventEnvelope) {
        // Checking and recording the id under one lock means two threads dispatching the same id
        // cannot both see it as new.
        val undispatched = synchronized(this) {
            val result = filterUndispatched(listOf(envelope.id to clock()), seenIds, clock(), ttlMillis)
            seenIds = result.updatedSeenIds
            result.undispatchedIds
        }
        if (envelope.id in undispatched) _envelopes.tryEmit(envelope)
    }
}

/** The program's [EventDispatcher]: wraps each event in an envelope with a fresh id. */
class DefaultEventDispatcher(
    private val envelopeDispatcher: EnvelopeEventDispatcher,
) : EventDispatcher {
    /**
     * Eagerly subscribes when this is built and stays subscribed. With no replay, an event reaches
     * only collectors present when it passes.
     */
    override val events: SharedFlow<Event> = envelopeDispatcher.envelopes
        .map { it.event }
        .shareIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly)

    /**
     * Each call gets a fresh id, so the envelope dispatcher never drops an emit made here as a
     * duplicate.
     */
    override fun emit(event: Event) {
        envelopeDispatcher.dispatch(EventEnvelope(generateUUID(), event))
    }
}
