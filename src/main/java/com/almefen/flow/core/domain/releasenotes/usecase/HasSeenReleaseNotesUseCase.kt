/*
 * Checks whether the user has already seen the release notes for the current platform and app
 * version. The local and env configs are paired with zip. A key is then built from the platform
 * and version and looked up in the stored seenReleaseNotes.
 */
package com.almefen.flow.core.domain.releasenotes.usecase

import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNoteKey
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.zip
import org.koin.core.annotation.Factory

@Factory
open class HasSeenReleaseNotesUseCase(
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val platformProvider: PlatformProvider,
    private val getEnvConfigUseCase: GetEnvConfigUseCase,
) {
    open suspend operator fun invoke(): Result<Boolean> {
        // The env config is wrapped in Success so it can be zipped, which leaves the local config
        // as the only lookup that can fail here.
        return getLocalConfigUseCase().zip(Result.Success(getEnvConfigUseCase.invoke()))
            .flatMap { (config, envConfig) ->
                val key = ReleaseNoteKey(platformProvider.getPlatformType(), envConfig.appVersion).toSeenKey()
                Result.Success(key in config.seenReleaseNotes)
            }
    }
}
