package com.almefen.flow.core.domain.values

import kotlinx.coroutines.CancellationException

/**
 * Base of every error the program passes around as a value. Implementations override only what
 * they carry; an error is not reported as non-fatal unless it says so.
 */
interface AppError {
    /**
     * Null for errors that have no exception behind them.
     */
    val throwable: Throwable?
        get() = null

    /**
     * Falls back to the cause's message; null when there is neither.
     */
    val message: String?
        get() = throwable?.message

    val reportAsNonFatal: Boolean
        get() = false
}

/** An error that carries only a message and a code. */
data class GenericError(
    override val message: String?,
    val code: String? = null,
    override val throwable: Throwable? = null,
) : AppError

/**
 * Named like the interface, so AppError("...") reads like a constructor and yields a GenericError.
 */
fun AppError(message: String?, code: String? = null): AppError = GenericError(message, code)

/** An unexpected failure; keeps the cause when there is one. */
data class UnknownError(
    override val message: String? = null,
    override val throwable: Throwable? = null,
) : AppError {
    // Takes the cause's message too, so message is null only when the cause has none.
    constructor(throwable: Throwable) : this(throwable.message, throwable)

    // Unexpected failures are always reported as non-fatal.
    override val reportAsNonFatal: Boolean
        get() = true
}

sealed interface AuthError : AppError {
    data object UserNotLoggedIn : AuthError
}

sealed interface FileError : AppError {
    data object FileNotFound : FileError
}

/** Errors of the transcription pipeline that are not the recorder's own. */
sealed interface ProcessingError : AppError {
    data object EmptyTranscription : ProcessingError
    data object TranscriptionNotFound : ProcessingError
    data object MonthlyQuotaExceeded : ProcessingError
}

/** A failure seen only by the UI (e.g. rich text parsing), reported for diagnostics. */
data class UiDiagnosticError(
    override val throwable: Throwable?,
    override val message: String?,
) : AppError {
    override val reportAsNonFatal: Boolean
        get() = true
}

/**
 * A throwable that already is an AppError is returned as itself, not wrapped.
 */
fun Throwable.toAppError(): AppError = this as? AppError ?: UnknownError(this)

/**
 * The extension and this function share one JVM signature; the distinct name avoids the clash.
 */
@JvmName("toAppErrorOf")
fun toAppError(throwable: Throwable): AppError = throwable.toAppError()

/** Cancellation must keep propagating; anything else is left to the caller. */
fun Throwable.rethrowIfCancellation() {
    if (this is CancellationException) throw this
}

/**
 * Same JVM signature clash as toAppError, resolved by the distinct name.
 */
@JvmName("rethrowCancellationOf")
fun rethrowIfCancellation(throwable: Throwable) = throwable.rethrowIfCancellation()
