/*
 * Builds the seen key from the platform type and the running app version, then reads the local
 * config. The key is added to the seen list only when it is not there already. A failed config
 * read is returned with nothing written; otherwise the result is the update's own result.
 */
package com.almefen.flow.core.domain.releasenotes.usecase

import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNoteKey
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

/** Records that this platform's notes for the running version were shown (the seen key). */
@Factory
open class MarkReleaseNotesSeenUseCase(
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
    private val platformProvider: PlatformProvider,
    private val getEnvConfigUseCase: GetEnvConfigUseCase,
) {
    open suspend operator fun invoke(): Result<Unit> {
        val key = ReleaseNoteKey(platformProvider.getPlatformType(), getEnvConfigUseCase().appVersion).toSeenKey()
        // Already recorded: nothing is written.
        return getLocalConfigUseCase().flatMap { config ->
            if (key in config.seenReleaseNotes) {
                Result.Success(Unit)
            } else {
                // The key is added to the config that the updater passes into the lambda (it), not
                // to the config read above.
                updateLocalConfigUseCase { it.copy(seenReleaseNotes = it.seenReleaseNotes + key) }
            }
        }
    }
}
