package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.events.LocalConfigChanged
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Rereads the local config on every LocalConfigChanged from upstream; a failed read emits
 * nothing for that event.
 */
class DictationFlowManagerObserveBubbleStateInlinedMapNotNullClosure(
    private val upstream: Flow<*>,
    private val manager: DictationFlowManager,
) : Flow<LocalConfig> {
    override suspend fun collect(collector: FlowCollector<LocalConfig>) {
        // The cast holds while upstream is the LocalConfigChanged filter; any other value throws
        // ClassCastException and ends collection.
        upstream.collect { value ->
            value as LocalConfigChanged
            // The event's own contents are unused; the config is reread on every event.
            manager.getLocalConfigUseCase().getOrNull()?.let { collector.emit(it) }
        }
    }
}
