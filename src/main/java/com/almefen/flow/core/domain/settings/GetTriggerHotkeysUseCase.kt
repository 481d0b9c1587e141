/*
 * Reads the local config and parses its stored hold and toggle key strings into code lists. These
 * are paired with this platform's default combinations. A failed config read is returned as it is.
 */
package com.almefen.flow.core.domain.settings

import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map

/** The user's trigger keys from the local config, with this platform's defaults. */
class GetTriggerHotkeysUseCase(
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val platformProvider: PlatformProvider,
) {
    /**
     * Blank or unreadable stored text, such as "" or "a,b", parses to null, which means the
     * default of that kind applies.
     */
    suspend operator fun invoke(): Result<TriggerHotkeys> =
        getLocalConfigUseCase().map { config ->
            TriggerHotkeys(
                holdHotkeys = TriggerHotkeys.parse(config.holdHotkeys),
                toggleHotkeys = TriggerHotkeys.parse(config.toggleHotkeys),
                defaultHoldHotkeys = TriggerHotkeys.defaultHoldHotkeys(platformProvider.platformType),
                defaultToggleHotkeys = TriggerHotkeys.defaultToggleHotkeys(platformProvider.platformType),
            )
        }
}
