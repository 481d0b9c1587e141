package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result

/**
 * Whether the user has used up this month's words. When the usage cannot be read the recording is
 * not blocked.
 */
class CheckMonthlyQuotaUseCase(
    private val getWordUsageUseCase: GetWordUsageUseCase,
) : Loggeable {
    /**
     * Only a successful read can return true. The warning keeps the unenforced quota visible in
     * the logs.
     */
    suspend operator fun invoke(): Boolean =
        when (val usage = getWordUsageUseCase()) {
            is Result.Success -> usage.data.isQuotaExceeded
            is Result.Failure -> {
                warn { "Word usage unavailable, quota not enforced: ${usage.error.message}" }
                false
            }
        }
}
