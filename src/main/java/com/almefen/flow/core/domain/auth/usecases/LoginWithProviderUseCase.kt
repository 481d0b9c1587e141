package com.almefen.flow.core.domain.auth.usecases

import com.almefen.flow.core.domain.auth.providers.AuthProviderResolver
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.auth.repositories.AuthRepository
import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap
import org.koin.core.annotation.Factory

/**
 * Opens the provider's sign-in page through the platform's provider. The session is not started
 * here: it arrives with the login callback deeplink, handled by [LoginByUrlUseCase].
 */
@Factory
class LoginWithProviderUseCase(
    private val repository: AuthRepository,
    private val providerResolver: AuthProviderResolver,
) {
    /**
     * Resolving first makes an unsupported platform fail before any login URL is requested. The
     * callback deeplink is the redirect, so the session comes back to the app.
     */
    suspend operator fun invoke(type: AuthProviderType): Result<Unit> =
        providerResolver.resolve(type).flatMap { provider ->
            repository.getProviderLoginUrl(type, DeepLink.LoginCallback.uri).flatMap { url -> provider.open(url) }
        }
}
