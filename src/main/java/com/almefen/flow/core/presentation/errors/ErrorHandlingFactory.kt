package com.almefen.flow.core.presentation.errors

import com.almefen.flow.core.domain.values.toAppError
import kotlinx.coroutines.CoroutineExceptionHandler
import org.koin.core.annotation.Factory

/** Builds the exception handlers coroutines launch with, so an uncaught failure is reported. */
@Factory
class ErrorHandlingFactory(
    private val reporter: ErrorReporter,
) {
    /**
     * Each call returns a new handler; it only reports and does not rethrow or cancel anything
     * itself.
     */
    fun handler(): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable -> reporter.report(throwable.toAppError()) }
}
