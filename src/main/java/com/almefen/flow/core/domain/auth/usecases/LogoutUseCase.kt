/*
 * Logs the user out through the repository and announces it with a UserLoggedOut event, returning
 * the repository's result unchanged.
 */
package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.UserLoggedOut
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.isSuccess
import org.koin.core.annotation.Factory

/**
 * Koin builds a new instance for each request.
 */
@Factory
class LogoutUseCase(
  private val eventDispatcher: EventDispatcher,
  private val authRepository: AuthRepository,
) {

  suspend operator fun invoke(): Result<Unit> =
    authRepository.logout().also { result ->
      if (result.isSuccess) {
        // The event is emitted only after a successful logout, so listeners never react to a
        // failed one.
        eventDispatcher.emit(UserLoggedOut)
      }
    }

}
