/*
 * Harness for the subscription tests. It starts a StandInServer, builds the Koin graph in a
 * subfolder with PaymentCallbackService bound to a wrapper, signs in, and can mark a checkout paid
 * on the server. Before each wait, the wrapper sends the session id to checkouts, which is how a
 * test learns which session to pay or return from. Call startSignedIn once, then markPaid as
 * needed, and stop at the end to undo Dispatchers.setMain and shut the server.
 */
package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.data.subscription.service.DefaultPaymentCallbackService
import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.EnsureUserExistsUseCase
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.subscription.PaymentCallbackService
import com.almefen.flow.core.domain.values.get
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The stand-in server and the program's graph, signed in as the seeded user. The checkouts the
 * program awaits are announced on [checkouts] (their session ids), standing in for the browser
 * the checkout page opens in.
 */
class BillingStandIn(private val folder: File) {
    /**
     * Started as soon as the harness is built, and shut down only by stop.
     */
    val server: StandInServer = StandInServer.start()
    /**
     * Unlimited, so send never suspends and awaitCallback goes on to the real wait whether or not
     * the test has received the id yet.
     */
    val checkouts = Channel<String>(Channel.UNLIMITED)

    private val callbacks = object : PaymentCallbackService {
        private val service = DefaultPaymentCallbackService()

        // Delivered callbacks reach the same DefaultPaymentCallbackService instance that
        // awaitCallback waits on, so a callback can end that wait.
        override fun onCallback(sessionId: String) = service.onCallback(sessionId)

        override suspend fun awaitCallback(sessionId: String, timeoutMillis: Long): Boolean {
            // Announced before waiting, so the test can react to the session while the program is
            // blocked on it.
            checkouts.send(sessionId)
            return service.awaitCallback(sessionId, timeoutMillis)
        }
    }

    fun startSignedIn(email: String = "demo@example.com", password: String = "demo1234"): Koin {
        // Replaces the Main dispatcher with Default for code that dispatches to Main in a JVM
        // test; stop resets it.
        Dispatchers.setMain(Dispatchers.Default)
        // The extra module binds PaymentCallbackService to the announcing wrapper, so every
        // checkout wait the program makes goes through it.
        val koin = startAppGraph(File(folder, "app"), module { single<PaymentCallbackService> { callbacks } })
        runBlocking {
            // Sign-in and user creation both finish before the graph is returned; the default
            // credentials are those of the user already seeded on the server.
            koin.get<SignInWithEmailUseCase>()(email, password).get()
            koin.get<EnsureUserExistsUseCase>()().get()
        }
        return koin
    }

    /** The stand-in's test-only call: the checkout [sessionId] is paid. */
    fun markPaid(body: String) {
        (URI.create(server.url + "/stub/billing/mark-paid").toURL().openConnection() as HttpURLConnection).run {
            // Sends the given text as the request body, such as a JSON object naming session_id;
            // any status other than 200 fails through check.
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            check(responseCode == 200) { "mark-paid: $responseCode" }
        }
    }

    fun stop() {
        // Stops the graph first, then resets Main and stops the server.
        stopKoin()
        Dispatchers.resetMain()
        server.stop()
    }
}
