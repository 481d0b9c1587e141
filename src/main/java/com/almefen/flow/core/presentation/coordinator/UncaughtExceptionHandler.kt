package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.domain.values.AppError
import kotlinx.coroutines.flow.Flow

/** Catches what no code caught, on any thread, and hands it on as an error. */
interface UncaughtExceptionHandler {
    val errors: Flow<AppError>

    /**
     * Calling install more than once is a no-op in the desktop implementation.
     */
    fun install()
}
