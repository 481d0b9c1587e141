/*
 * Turns uncaught exceptions on any thread into AppError values on a shared flow; nothing is
 * published until install runs.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.toAppError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.annotation.Single

/**
 * Becomes the JVM's default handler for uncaught exceptions; each one is logged and emitted,
 * and the handler that was installed before still runs.
 */
@Single(binds = [UncaughtExceptionHandler::class])
class DesktopUncaughtExceptionHandler : UncaughtExceptionHandler, Loggeable {

    /**
     * With no replay, only current subscribers get an error; up to 16 can wait in the buffer
     * before tryEmit drops one.
     */
    private val _errors = MutableSharedFlow<AppError>(extraBufferCapacity = 16)
    override val errors: SharedFlow<AppError> = _errors.asSharedFlow()

    @Volatile
    private var installed = false

    /**
     * Synchronized with the flag, so concurrent install calls cannot both wrap the default
     * handler.
     */
    @Synchronized
    override fun install() {
        if (installed) return
        installed = true
        // Captured before replacing, so the chain runs log, emit, then the earlier handler, if one
        // exists.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            error(throwable) { "Uncaught exception on ${thread.name}" }
            _errors.tryEmit(throwable.toAppError())
            previous?.uncaughtException(thread, throwable)
        }
    }
}
