package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.config.events.ConfigUpdatedEvent
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.referral.usecases.EnsureUserHasReferralCodeUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import com.almefen.flow.core.domain.values.onSuccess
import org.koin.core.annotation.Factory

/**
 * Runs once a session starts: the profile row and the referral code exist, then the first sync
 * runs. A failed sync does not fail the sign-in; the synced user config is announced either way.
 */
@Factory
class PostAuthSetupUseCase(
    private val ensureUserExistsUseCase: EnsureUserExistsUseCase,
    private val ensureUserHasReferralCodeUseCase: EnsureUserHasReferralCodeUseCase,
    private val syncUseCase: SyncUseCase,
    private val eventDispatcher: EventDispatcher,
) {
    /**
     * Each step runs only if the one before succeeded. A failed profile or referral step ends the
     * setup with that failure, and no event is sent.
     */
    suspend operator fun invoke(): Result<Unit> =
        ensureUserExistsUseCase()
            .flatMap { ensureUserHasReferralCodeUseCase() }
            .flatMap {
                // The sync's result is ignored, so a failed sync still returns Success and the
                // config event is still sent.
                syncUseCase()
                Result.Success(Unit)
            }
            .onSuccess { eventDispatcher.emit(ConfigUpdatedEvent.UserConfig) }
}
