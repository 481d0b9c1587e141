/*
 * Reads the local config, replaces only its theme mode and saves the whole config through the
 * repository. A failed read is returned and nothing is saved.
 */
package com.almefen.flow.core.domain.theme

import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

/** Stores the theme the signed-in user picked in the local config. */
@Factory
class SaveThemeUseCase(
    private val configRepository: ConfigRepository,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
) {
    /**
     * Saving SYSTEM stores it explicitly, which is the same value GetThemeUseCase falls back to
     * when no theme is stored.
     */
    suspend operator fun invoke(mode: ThemeMode): Result<Unit> =
        getLocalConfigUseCase().flatMap { config -> configRepository.saveLocalConfig(config.copy(themeMode = mode)) }
}
