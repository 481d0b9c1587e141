package com.almefen.flow.core.data.events

/**
 * Computes the items that should be dispatched (i.e. haven't been seen in
 * [seenIds] still within their TTL) and returns the updated seen map
 * (with TTL-expired entries pruned, plus entries for the items that are
 * dispatched in this run; already-seen entries keep their timestamp).
 */
internal fun filterUndispatched(
    items: List<Pair<String, Long>>,
    seenIds: Map<String, Long>,
    now: Long,
    ttlMillis: Long,
): CrossEventDedupeResult {
    // An entry exactly ttlMillis old is still kept, so with ttl 1000, seen at 0 and now 1000 stays
    // seen.
    val pruned = seenIds.filterValues { now - it <= ttlMillis }
    // Duplicates within items are both dispatched, since only pruned is checked.
    val undispatched = items.mapNotNull { (id, _) -> if (id in pruned.keys) null else id }
    // For a repeated id in items, associate keeps the last timestamp.
    val updated = pruned + items.filter { (id, _) -> id !in pruned.keys }.associate { (id, ts) -> id to ts }
    return CrossEventDedupeResult(undispatchedIds = undispatched, updatedSeenIds = updated)
}
