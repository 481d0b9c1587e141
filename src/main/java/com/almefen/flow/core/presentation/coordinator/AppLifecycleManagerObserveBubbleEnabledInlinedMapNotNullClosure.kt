/*
 * Maps each upstream change event to a freshly read LocalConfig from the manager and emits only
 * non-null results; the event's own content is never used.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.events.LocalConfigChanged
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 气泡使能的配置流.
 *
 * 每收到一个上游 LocalConfigChanged 事件, 就重新读取本地配置,
 * 仅在读取结果非空时转发该 LocalConfig.
 */
class AppLifecycleManagerObserveBubbleEnabledInlinedMapNotNullClosure(
    private val upstream: Flow<*>,
    private val manager: AppLifecycleManager,
) : Flow<LocalConfig> {
    override suspend fun collect(collector: FlowCollector<LocalConfig>) {
        // Every upstream value must be a LocalConfigChanged, or the cast below throws and ends
        // collection.
        upstream.collect { value ->
            value as LocalConfigChanged
            // A null from getOrNull skips that event; emit suspends until the collector has
            // handled the config.
            manager.getLocalConfigUseCase().getOrNull()?.let { collector.emit(it) }
        }
    }
}
