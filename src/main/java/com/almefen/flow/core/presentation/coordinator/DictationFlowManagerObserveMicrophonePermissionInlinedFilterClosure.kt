/*
 * Flow wrapper that applies the microphone filter lazily: nothing is collected upstream until a
 * collector subscribes.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.platform.permission.Permission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lets only microphone grants through, in upstream order.
 */
class DictationFlowManagerObserveMicrophonePermissionInlinedFilterClosure(
    private val upstream: Flow<Permission>,
) : Flow<Permission> {
    override suspend fun collect(collector: FlowCollector<Permission>) {
        // Each collect builds a fresh MicrophonePermissionCollector around the downstream
        // collector.
        upstream.collect(MicrophonePermissionCollector(collector))
    }
}
