package com.almefen.flow.core.domain.auth.providers

import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.Result

/**
 * Google is the only type. resolve fails for any type without a registered provider.
 */
enum class AuthProviderType {
    GOOGLE,
}

/**
 * A third-party sign-in the platform can start: it opens the provider's sign-in page at the URL it
 * is given; the session comes back through the login callback deeplink.
 */
interface AuthProvider {
    val type: AuthProviderType

    suspend fun open(url: String): Result<Unit>
}

data class AuthProviderNotSupported(val type: AuthProviderType) : AppError {
    override val message: String
        get() = "No sign-in provider for $type on this platform"
}

/** Picks the platform's provider of a type among those registered. */
class AuthProviderResolver(
    private val providers: List<AuthProvider>,
) {
    /**
     * The first registered provider of the type wins, so any later duplicate is never used.
     */
    fun resolve(type: AuthProviderType): Result<AuthProvider> =
        providers.firstOrNull { it.type == type }?.let { Result.Success(it) }
            ?: Result.Failure(AuthProviderNotSupported(type))
}
