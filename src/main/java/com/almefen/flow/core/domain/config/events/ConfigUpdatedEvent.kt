package com.almefen.flow.core.domain.config.events

import com.almefen.flow.core.domain.events.Event

/** A stored configuration changed; holders of a cached copy read it again. */
sealed interface ConfigUpdatedEvent : Event {
    /**
     * Emitted after sign-in setup and after a successful user config write.
     */
    data object UserConfig : ConfigUpdatedEvent

    data object LocalConfig : ConfigUpdatedEvent

    data object Microphone : ConfigUpdatedEvent
}
