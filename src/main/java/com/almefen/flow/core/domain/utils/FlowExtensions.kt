package com.almefen.flow.core.domain.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes the first value at once, then drops what follows within [windowMillis] of the last value
 * passed (a double tap is one tap).
 */
fun <T> Flow<T>.debounceLeading(windowMillis: Long = 300L): Flow<T> = flow {
    // Sentinel for nothing passed yet; checked first because subtracting it would overflow.
    var lastEmitted = Long.MIN_VALUE
    collect { value ->
        val now = currentTimeMillis()
        // Window 300: values at 0, 200, 350 pass 0 and 350.
        if (lastEmitted == Long.MIN_VALUE || now - lastEmitted >= windowMillis) {
            lastEmitted = now
            emit(value)
        }
    }
}
