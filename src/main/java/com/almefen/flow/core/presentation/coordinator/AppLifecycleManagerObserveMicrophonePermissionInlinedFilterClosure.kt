package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.platform.permission.Permission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that filters permissions to only emit the microphone permission.
 */
class AppLifecycleManagerObserveMicrophonePermissionInlinedFilterClosure(
    private val upstream: Flow<Permission>,
) : Flow<Permission> {
    /**
     * Each collect starts a new upstream collection, wrapping the caller's collector so only
     * Microphone values pass through, in upstream order.
     */
    override suspend fun collect(collector: FlowCollector<Permission>) {
        upstream.collect(MicrophonePermissionCollector(collector))
    }
}
