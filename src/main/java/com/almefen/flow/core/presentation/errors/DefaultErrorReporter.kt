/*
 * Singleton that logs each error and broadcasts it; Koin binds the one instance as both
 * ErrorReporter and Loggeable.
 */
package com.almefen.flow.core.presentation.errors

import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AppError
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.annotation.Single

/** Logs each reported error and hands it to the collectors of [errors]; never suspends. */
@Single(binds = [ErrorReporter::class, Loggeable::class])
class DefaultErrorReporter : ErrorReporter, Loggeable {
    /**
     * There is no replay, so with no collector an error is only logged. Beyond 16 errors buffered
     * for slow collectors, the oldest is dropped, so tryEmit never fails.
     */
    private val _errors = MutableSharedFlow<AppError>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    override val errors: SharedFlow<AppError> = _errors.asSharedFlow()

    override fun report(error: AppError) {
        // Falls back to the error's own string when its message is null.
        error(error.throwable) { "reported: ${error.message ?: error}" }
        _errors.tryEmit(error)
    }
}
