/*
 * Loads release notes for the running platform and keeps only the versions that are eligible for
 * the installed app version. PlatformProvider picks the platform, the repository supplies the
 * list, and the filter runs inside map on the success value only.
 */
package com.almefen.flow.core.domain.releasenotes.usecase

import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.releasenotes.model.ReleaseVersionNotes
import com.almefen.flow.core.domain.releasenotes.model.isEligibleFor
import com.almefen.flow.core.domain.releasenotes.repository.ReleaseNotesRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map
import org.koin.core.annotation.Factory

@Factory
open class GetCurrentReleaseNotesUseCase(
    private val releaseNotesRepository: ReleaseNotesRepository,
    private val platformProvider: PlatformProvider,
    private val getEnvConfigUseCase: GetEnvConfigUseCase,
) {
    open suspend operator fun invoke(): Result<List<ReleaseVersionNotes>> {
        return releaseNotesRepository.getNotes(platformProvider.getPlatformType())
            .map { versions ->
                val appVersion = getEnvConfigUseCase().appVersion
                // Eligibility is decided by isEligibleFor. An empty list stays empty.
                versions.filter { it.isEligibleFor(appVersion) }
            }
    }
}
