/*
 * Reports whether the eligible release notes include an entry for exactly the installed app
 * version. It builds on GetCurrentReleaseNotesUseCase, so a failed fetch yields no Boolean.
 */
package com.almefen.flow.core.domain.releasenotes.usecase

import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

@Factory
open class HasAvailableCurrentReleaseNotesUseCase(
    private val getCurrentReleaseNotesUseCase: GetCurrentReleaseNotesUseCase,
    private val getEnvConfigUseCase: GetEnvConfigUseCase,
) {
    open suspend operator fun invoke(): Result<Boolean> {
        return getCurrentReleaseNotesUseCase().flatMap { versions ->
            val appVersion = getEnvConfigUseCase().appVersion
            // The match is exact equality: if the only eligible notes are for 1.1 and the app is
            // 1.2, the result is false.
            Result.Success(versions.any { it.version == appVersion })
        }
    }
}
