package com.almefen.flow.core.presentation.features

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.domain.auth.usecases.SignUpWithEmailUseCase
import com.almefen.flow.core.domain.auth.usecases.VerifyOTPUseCase
import com.almefen.flow.core.domain.values.Result
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.koin.core.Koin
import kotlin.test.assertEquals

const val TEST_PASSWORD = "secret123"

/** Signs a new user up on the stand-in, with the code it emailed, as the sign-up screen does. */
suspend fun Koin.signUp(server: StandInServer, email: String) {
    assertEquals(Result.Success(Unit), get<SignUpWithEmailUseCase>()(email, TEST_PASSWORD))
    assertEquals(Result.Success(Unit), get<VerifyOTPUseCase>()(email, server.otp(email)))
}

/** The first state that satisfies [predicate]; view models update their state on the main thread. */
suspend fun <T> StateFlow<T>.await(predicate: (T) -> Boolean): T = withTimeout(20_000) { first(predicate) }
