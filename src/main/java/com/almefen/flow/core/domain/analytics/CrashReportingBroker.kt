/*
 * Forwards AppErrors flagged reportAsNonFatal to the single CrashTracker, with the user id from
 * GetUserIdUseCase, or null when that lookup fails.
 */
package com.almefen.flow.core.domain.analytics

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single

/** Sends the errors that ask for it ([AppError.reportAsNonFatal]) to the crash tracker. */
@Single
class CrashReportingBroker(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val tracker: CrashTracker,
    private val contextProvider: CoroutineContextProvider,
) {
    suspend fun report(error: AppError) {
        // The flag is checked first, so an unflagged error costs no context switch or user lookup.
        if (!error.reportAsNonFatal) return
        // The user lookup and the tracker call both run on the IO context.
        withContext(contextProvider.io) {
            tracker.recordError(error, getUserIdUseCase().getOrNull())
        }
    }
}
