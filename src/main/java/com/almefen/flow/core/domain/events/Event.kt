package com.almefen.flow.core.domain.events

/** Something that happened, told to whoever listens on the [EventDispatcher]. */
interface Event

/**
 * An event that may also come from another process of the program (the keyboard extension of the
 * mobile builds); it is serializable so it can cross the process boundary.
 */
interface CrossEvent : Event
