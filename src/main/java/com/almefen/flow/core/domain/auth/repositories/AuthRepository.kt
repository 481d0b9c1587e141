package com.almefen.flow.core.domain.auth.repositories

import com.almefen.flow.core.domain.auth.entities.AuthUser
import com.almefen.flow.core.domain.auth.entities.OtpPurpose
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.values.Result

/** The sign-in service: the session, and every way to get one. */
interface AuthRepository {
    suspend fun isLogged(): Result<Boolean>

    /**
     * The id of the auth account, the key UserRepository.getUser looks profiles up by.
     */
    suspend fun getAuthId(): Result<String>

    suspend fun getAuthUser(): Result<AuthUser>

    suspend fun signInWithEmail(email: String, password: String): Result<Unit>

    /** Creates the account; the session starts once the emailed code is verified. */
    suspend fun signUpWithEmail(email: String, password: String): Result<Unit>

    /**
     * purpose tells whether the code confirms a new account or authorises a password reset.
     */
    suspend fun verifyOTP(email: String, code: String, purpose: OtpPurpose): Result<Unit>

    suspend fun resendOTP(email: String): Result<Unit>

    /**
     * Only asks for the reset. The new password goes through updatePassword.
     */
    suspend fun resetPasswordRequest(email: String): Result<Unit>

    suspend fun updatePassword(password: String): Result<Unit>

    /** The provider's sign-in page, sending the session back to [redirectUrl]. */
    suspend fun getProviderLoginUrl(type: AuthProviderType, redirectUrl: String): Result<String>

    /** Starts the session carried by a login callback URL. */
    suspend fun loginByUrl(url: String): Result<Unit>

    suspend fun logout(): Result<Unit>

    suspend fun deleteAccount(): Result<Unit>
}
