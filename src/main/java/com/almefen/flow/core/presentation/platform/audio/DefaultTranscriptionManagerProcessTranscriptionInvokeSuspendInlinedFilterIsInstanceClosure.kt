/*
 * A Flow that passes on only the Completed events from events, in their order, and drops every
 * other kind; each collect collects events again.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The completed enhancements among [events].
 */
internal class DefaultTranscriptionManagerProcessTranscriptionInvokeSuspendInlinedFilterIsInstanceClosure(
    private val events: Flow<EnhanceTranscriptionEvent>,
) : Flow<EnhanceTranscriptionEvent.Completed> {
    override suspend fun collect(collector: FlowCollector<EnhanceTranscriptionEvent.Completed>) {
        events.collect { event ->
            if (event is EnhanceTranscriptionEvent.Completed) collector.emit(event)
        }
    }
}
