/*
 * Treats only positive expiry timestamps as time limits, so NO_EXPIRY_MILLIS (-1) and zero both
 * mean no limit.
 */
package com.almefen.flow.core.presentation.coordinator

object WarmSessionExpiry {
    const val NO_EXPIRY_MILLIS: Long = -1L

    fun hasTimeLimit(expiresAtMillis: Long): Boolean {
        return expiresAtMillis > 0L
    }
}
