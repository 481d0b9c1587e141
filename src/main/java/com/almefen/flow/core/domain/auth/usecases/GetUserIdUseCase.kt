/*
 * Resolves the current user's auth id only after confirming a login, turning a logged-out state
 * into a UserNotLoggedIn failure.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.values.AuthError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

/**
 * Koin builds a new instance for each request.
 */
@Factory
open class GetUserIdUseCase(
  private val authRepository: AuthRepository,
) {

  /**
   * A failure from isLogged passes through unchanged, and getAuthId is reached only when isLogged
   * succeeds with true.
   */
  open suspend operator fun invoke(): Result<String> =
    authRepository.isLogged()
      .flatMap { logged ->
        if (!logged) Result.Failure(AuthError.UserNotLoggedIn) else Result.Success(logged)
      }
      .flatMap {
        authRepository.getAuthId()
      }

}
