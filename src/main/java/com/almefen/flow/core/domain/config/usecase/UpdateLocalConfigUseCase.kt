/*
 * Chains the local config read into the save, so a missing user or a failed read means transform
 * never runs and nothing is written. A successful save is announced on two event types.
 */
package com.almefen.flow.core.domain.config.usecase

import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.config.repository.ConfigRepository
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.LocalConfigChanged
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.onSuccess
import org.koin.core.annotation.Factory

/**
 * Reads the current local config, applies [transform] and saves the result. Listeners are told
 * only after a successful save.
 */
@Factory
open class UpdateLocalConfigUseCase(
    private val configRepository: ConfigRepository,
    private val getLocalConfigUseCase: GetLocalConfigUseCase,
    private val eventDispatcher: EventDispatcher,
) {
    /**
     * transform receives the stored config, or the defaults when none is stored, and its whole
     * return value is saved.
     */
    open suspend operator fun invoke(transform: (LocalConfig) -> LocalConfig): Result<Unit> =
        getLocalConfigUseCase()
            .flatMap { current -> configRepository.saveLocalConfig(transform(current)) }
            .onSuccess {
                // Both events go out in this order, so listeners of either type hear of the
                // change.
                eventDispatcher.emit(LocalConfigChanged)
                eventDispatcher.emit(ConfigUpdatedEvent.LocalConfig)
            }
}
