/*
 * Reads the local config, replaces both stored key strings and saves the whole config back through
 * the repository. A failed read skips the save.
 */
package com.almefen.flow.core.domain.settings

import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/** Stores the trigger keys; null puts a kind back to its default. */
class SaveTriggerHotkeysUseCase(
    private val configRepository: ConfigRepository,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
) {
    /**
     * Both kinds are written on every call. Null or an empty list is stored as null, and [29, 56]
     * is stored as "29,56".
     */
    suspend operator fun invoke(holdHotkeys: List<Int>?, toggleHotkeys: List<Int>?): Result<Unit> =
        getLocalConfigUseCase().flatMap { config ->
            configRepository.saveLocalConfig(
                config.copy(
                    holdHotkeys = TriggerHotkeys.format(holdHotkeys),
                    toggleHotkeys = TriggerHotkeys.format(toggleHotkeys),
                ),
            )
        }
}
