package com.almefen.flow.core.presentation.errors

import com.almefen.flow.core.domain.values.AppError
import kotlinx.coroutines.flow.Flow

/** Where the presentation layer sends the errors it does not handle itself; the root shows them. */
interface ErrorReporter {
    val errors: Flow<AppError>

    /**
     * report is not suspend, so exception handlers and non-coroutine code can call it.
     */
    fun report(error: AppError)
}
