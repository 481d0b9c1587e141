/*
 * Reports whether a session exists by passing the call straight to the auth repository. No profile
 * is read.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/** Whether a session exists on this machine. */
@Factory
class GetAuthStatusUseCase(
    private val repository: AuthRepository,
) {
    suspend operator fun invoke(): Result<Boolean> = repository.isLogged()
}
