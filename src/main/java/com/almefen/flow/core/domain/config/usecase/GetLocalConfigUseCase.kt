package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

/** The signed-in user's local config; fails with the user id lookup when nobody is signed in. */
@Factory
open class GetLocalConfigUseCase(
    private val configRepository: ConfigRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    /**
     * If the user id lookup fails, that failure is returned unchanged and the repository is never
     * called. A user with nothing stored gets the defaults.
     */
    open suspend operator fun invoke(): Result<LocalConfig> =
        getUserIdUseCase().flatMap { userId -> configRepository.getLocalConfig(userId) }
}
