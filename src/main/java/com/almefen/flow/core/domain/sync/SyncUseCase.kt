package com.almefen.flow.core.domain.sync

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.AuthError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.annotation.Single

/**
 * Syncs every [Synchronizable] for the signed-in user, highest priority first, one at a time. A
 * failure does not stop the others; the first failure is returned. Calls made while a sync runs
 * wait for it.
 */
@Single
class SyncUseCase(
    private val authRepository: AuthRepository,
    private val synchronizables: List<Synchronizable>,
) : Loggeable {
    /**
     * Serialises calls: a second invoke suspends until the running sync ends, then syncs again
     * itself.
     */
    private val mutex = Mutex()

    suspend operator fun invoke(): Result<Unit> = mutex.withLock {
        // Not signed in: fails with UserNotLoggedIn and syncs nothing.
        authRepository.isLogged().flatMap { logged ->
            if (!logged) return@flatMap Result.Failure(AuthError.UserNotLoggedIn)
            // Kept rather than returned early, so later synchronizables still run.
            var firstFailure: Result.Failure? = null
            // Equal priorities keep their injected order, since sortedByDescending is stable.
            synchronizables.sortedByDescending { it.priority }.forEach { synchronizable ->
                val result = synchronizable.sync()
                if (result is Result.Failure) {
                    warn { "sync of ${synchronizable::class.simpleName} failed: ${result.error}" }
                    if (firstFailure == null) firstFailure = result
                }
            }
            firstFailure ?: Result.Success(Unit)
        }
    }
}
