package com.almefen.flow.core.domain.theme

import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map
import org.koin.core.annotation.Factory

/** The theme the signed-in user picked; SYSTEM when none is stored yet. */
@Factory
class GetThemeUseCase(
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
) {
    /**
     * A null themeMode means never chosen and maps to SYSTEM; a config read failure passes through
     * unchanged.
     */
    suspend operator fun invoke(): Result<ThemeMode> =
        getLocalConfigUseCase().map { it.themeMode ?: ThemeMode.SYSTEM }
}
