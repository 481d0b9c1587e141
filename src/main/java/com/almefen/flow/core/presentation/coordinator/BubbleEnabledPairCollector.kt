/*
 * Emits exactly one pair for each incoming config, never skipping one, and waits until the
 * downstream emit finishes.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.config.entity.LocalConfig
import kotlinx.coroutines.flow.FlowCollector

// Maps each config to (bubbleEnabled, onboarded).
class BubbleEnabledPairCollector(
    private val downstream: FlowCollector<Pair<Boolean, Boolean>>,
) : FlowCollector<LocalConfig> {
    override suspend fun emit(value: LocalConfig) {
        // For example, a config with bubbleEnabled true and onboarded false becomes the pair
        // (true, false).
        downstream.emit(value.bubbleEnabled to value.onboarded)
    }
}
