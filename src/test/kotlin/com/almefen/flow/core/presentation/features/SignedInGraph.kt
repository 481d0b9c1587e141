package com.almefen.flow.core.presentation.features

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.domain.auth.usecases.SignUpWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.core.Koin
import kotlin.test.assertEquals

/**
 * The password signUp registers with; signing in again later uses the same one.
 */
const val TEST_PASSWORD = "secret123"

/** Signs a new user up on the stand-in, with the code it emailed, as the sign-up screen does. */
suspend fun Koin.signUp(server: StandInServer, email: String) {
    assertEquals(Result.Success(Unit), get<SignUpWithEmailUseCase>()(email, TEST_PASSWORD))
    // The code is the one the server sent for this email.
    assertEquals(Result.Success(Unit), get<VerifyOTPUseCase>()(email, server.otp(email)))
}

/** The first state that satisfies [predicate]; view models update their state on the main thread. */
suspend fun <T> StateFlow<T>.await(predicate: (T) -> Boolean): T = withTimeout(20_000) { first(predicate) }

/**
 * The state once a load asked for just now has ended. View models start their loads on the main
 * thread; after the empty block there the load has set its loading flag, which starts out false,
 * so this waits for that load and not for the state before it (a change made earlier would be
 * overwritten by the values the load read).
 */
suspend fun <T> StateFlow<T>.awaitLoad(loading: (T) -> Boolean): T {
    withContext(Dispatchers.Main) {}
    // Ends after up to 20 s through await.
    return await { !loading(it) }
}
