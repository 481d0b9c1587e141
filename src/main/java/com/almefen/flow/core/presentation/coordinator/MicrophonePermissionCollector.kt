/*
 * Passes only the microphone permission from upstream collection to the wrapped downstream
 * collector and silently drops every other permission.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.platform.permission.Permission

import kotlinx.coroutines.flow.FlowCollector

/**
 * Downstream collector that filters out non-microphone permissions.
 */
class MicrophonePermissionCollector(
    private val downstream: FlowCollector<Permission>,
) : FlowCollector<Permission> {
    /**
     * A matching value suspends until the downstream emit returns, which holds back upstream;
     * other values return at once.
     */
    override suspend fun emit(value: Permission) {
        if (value == Permission.Microphone) {
            downstream.emit(value)
        }
    }
}
