package com.almefen.flow.core.presentation.platform.auth

import com.almefen.flow.core.domain.auth.providers.AuthProvider
import com.almefen.flow.core.domain.auth.providers.AuthProviderType
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.UnknownError
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import java.awt.Desktop
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory

/**
 * Google sign-in on the desktop: the sign-in page opens in the user's browser, which sends the
 * session back to the program as a login callback deeplink.
 */
@Factory(binds = [AuthProvider::class])
class GoogleAuthProvider : AuthProvider, Loggeable {
    override val type: AuthProviderType = AuthProviderType.GOOGLE

    /**
     * Success means only that the browser was asked to open the page; the sign-in itself arrives
     * later as a deeplink.
     */
    override suspend fun open(url: String): Result<Unit> =
        try {
            // browse blocks, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) { Desktop.getDesktop().browse(URI(url)) }
            Result.Success(Unit)
        } catch (throwable: Throwable) {
            // A cancelled caller stays cancelled instead of becoming a Failure; a desktop that
            // cannot browse ends up in Failure.
            throwable.rethrowIfCancellation()
            warn(throwable) { "Could not open the browser for Google sign-in" }
            Result.Failure(UnknownError(throwable))
        }
}
