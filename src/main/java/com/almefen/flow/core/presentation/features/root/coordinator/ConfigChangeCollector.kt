package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.events.Event
import kotlinx.coroutines.flow.FlowCollector

/**
 * Refreshes the handler's cached local config when the local config changes.
 */
internal class ConfigChangeCollector(
    private val handler: StandardTranscriptFlowHandler,
) : FlowCollector<Event> {
    /**
     * Only the local config event triggers a refresh; user config updates and all other events are
     * ignored.
     */
    override suspend fun emit(value: Event) {
        if (value is ConfigUpdatedEvent.LocalConfig) handler.refreshLocalConfig()
    }
}
