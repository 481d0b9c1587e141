/*
 * Deletes the account, then emits UserLoggedOut so listeners react as they do to a logout.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.UserLoggedOut
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.onSuccess
import org.koin.core.annotation.Factory

/** Deletes the account and its data; the user then leaves like on logout. */
@Factory
class DeleteAccountUseCase(
    private val repository: AuthRepository,
    private val eventDispatcher: EventDispatcher,
) {
    /**
     * The event is emitted only when the deletion succeeds. A failed deletion is returned
     * unchanged.
     */
    suspend operator fun invoke(): Result<Unit> =
        repository.deleteAccount().onSuccess { eventDispatcher.emit(UserLoggedOut) }
}
