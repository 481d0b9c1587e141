/*
 * Maps each upstream value to a freshly loaded LocalConfig from the manager's use case, so what
 * the value itself carried is ignored.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.values.getOrNull

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeyboardRuntimeManagerObserveQuickActionStateInlinedMapNotNullClosure(
    private val upstream: Flow<Any?>,
    private val manager: KeyboardRuntimeManager,
) : Flow<LocalConfig> {
    override suspend fun collect(collector: FlowCollector<LocalConfig>) {
        // Each event reloads the local config; failed loads are skipped.
        upstream.collect {
            // The load runs once per upstream value, inside the upstream's collect, so a slow load
            // holds back the values after it.
            manager.getLocalConfigUseCase().getOrNull()?.let {
                collector.emit(it)
            }
        }
    }
}
