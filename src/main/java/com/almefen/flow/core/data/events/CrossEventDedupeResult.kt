/*
 * Holds the ids to dispatch now and the pruned, updated seen-id map.
 */
package com.almefen.flow.core.data.events

internal data class CrossEventDedupeResult(
    val undispatchedIds: List<String>,
    val updatedSeenIds: Map<String, Long>,
)
