/*
 * Returns the build's version and platform synchronously from the config repository, with no user
 * lookup or Result involved.
 */
package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.config.entity.EnvConfig
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import org.koin.core.annotation.Factory

@Factory
class GetEnvConfigUseCase(
    private val configRepository: ConfigRepository,
) {
    operator fun invoke(): EnvConfig = configRepository.getEnvConfig()
}
