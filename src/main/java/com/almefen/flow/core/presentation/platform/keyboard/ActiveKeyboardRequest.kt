package com.almefen.flow.core.presentation.platform.keyboard

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.Job

/**
 * Tracks the most recent cancellable keyboard request.
 *
 * `begin` atomically replaces the prior request and cancels its job, so only
 * the latest request stays active.
 */
class ActiveKeyboardRequest {
    /**
     * Holds at most one request; null means nothing is active.
     */
    private val active = atomic<Request?>(null)

    val activeId: String?
        get() = active.value?.id

    /**
     * Starts a new request after cancelling and detaching the prior request.
     * The new request's job is a child of the optional [parentJob].
     */
    fun begin(id: String, parentJob: Job? = null) {
        // The swap and the read of the old request are one atomic step, so two racing calls each
        // cancel exactly the request they replaced.
        active.getAndSet(Request(id, Job(parentJob)))?.job?.cancel()
    }

    /**
     * Cancels the current request only when it matches [expectedId]. Passing
     * null cancels whichever request is still current.
     */
    fun invalidate(expectedId: String? = null): String? {
        // Retries when another thread changes the slot between the read and the compare-and-set.
        while (true) {
            val current = active.value ?: return null
            // A stale id leaves the newer request running and returns null.
            if (expectedId != null && current.id != expectedId) return null
            // Only the thread that wins the clear cancels the job, so it is cancelled once and its
            // id is returned to just that caller.
            if (active.compareAndSet(current, null)) {
                current.job.cancel()
                return current.id
            }
        }
    }

    /**
     * A null id never matches, even when no request is active.
     */
    fun matches(id: String?): Boolean = id != null && active.value?.id == id

    private data class Request(val id: String, val job: Job)

    /**
     * Returns null when the id is not the current one, so callers cannot reach a replaced
     * request's job.
     */
    internal fun jobFor(id: String): Job? = active.value?.takeIf { it.id == id }?.job
}
