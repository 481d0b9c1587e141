/*
 * Re-reads LocalConfig through the manager on each upstream change event and emits it only when
 * the read is non-null, step for step like the bubble-enabled flow.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.events.LocalConfigChanged
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 气泡状态的配置流.
 *
 * 每收到一个上游 LocalConfigChanged 事件, 就重新读取本地配置,
 * 仅在读取结果非空时转发该 LocalConfig.
 */
class AppLifecycleManagerObserveBubbleStateInlinedMapNotNullClosure(
    private val upstream: Flow<*>,
    private val manager: AppLifecycleManager,
) : Flow<LocalConfig> {
    override suspend fun collect(collector: FlowCollector<LocalConfig>) {
        // Any value that is not a LocalConfigChanged makes the cast below throw, which fails the
        // whole collection.
        upstream.collect { value ->
            value as LocalConfigChanged
            // No config is cached, so two events in a row trigger two separate reads.
            manager.getLocalConfigUseCase().getOrNull()?.let { collector.emit(it) }
        }
    }
}
