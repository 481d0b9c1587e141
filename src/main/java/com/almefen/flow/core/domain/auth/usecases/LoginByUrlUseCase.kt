package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.Result
import org.koin.core.annotation.Factory

/** Starts the session a login callback URL carries. */
@Factory
class LoginByUrlUseCase(
    private val repository: AuthRepository,
) {
    /**
     * Success here starts the session that LoginWithProviderUseCase only initiated.
     */
    suspend operator fun invoke(url: String): Result<Unit> = repository.loginByUrl(url)
}
