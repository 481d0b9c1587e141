/*
 * Wraps the manager's logging as a suspending function value, so each enhancement event passed to
 * it is logged by that manager.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent

internal class DefaultTranscriptionManagerEnhanceTranscriptionLogClosure(
    private val manager: DefaultTranscriptionManager,
) : suspend (EnhanceTranscriptionEvent) -> Unit {
    override suspend fun invoke(event: EnhanceTranscriptionEvent) {
        manager.logEnhancementEvent(event)
    }
}
