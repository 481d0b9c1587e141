/*
 * Wraps the backend's billing edge functions. Each public method builds a JSON body and passes it
 * to the private call helper, which logs the function name and returns the response body as text.
 * The two checkout methods decode that text into their DTOs with the injected Json. The
 * plan-change, cancel and reactivate methods discard it. Nothing is kept between calls, so the
 * methods have no required order.
 */
package com.almefen.flow.core.data.subscription.network.api

import com.almefen.flow.core.data.subscription.network.dto.CheckoutSessionDto
import com.almefen.flow.core.data.subscription.network.dto.CheckoutSessionStatusDto
import com.almefen.flow.core.domain.logging.Loggeable
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.functions.functions
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The backend's billing functions (checkout, plan change, cancel, reactivate). Calls throw on failure. */
class PaymentApi(
    private val supabase: SupabaseClient,
    private val json: Json,
) : Loggeable {
    /**
     * The billing cycle is already the API string here; the repository converts it with
     * toApiValue. If session_id or url is missing from the answer, decoding throws, since neither
     * field has a default.
     */
    suspend fun createCheckoutSession(planId: String, billingCycle: String, userId: String): CheckoutSessionDto =
        json.decodeFromString(
            call(
                "create-checkout-session",
                buildJsonObject {
                    put("plan_id", planId)
                    put("billing_cycle", billingCycle)
                    put("user_id", userId)
                },
            ),
        )

    suspend fun verifyCheckoutSession(sessionId: String): CheckoutSessionStatusDto =
        json.decodeFromString(call("verify-checkout-session", buildJsonObject { put("session_id", sessionId) }))

    suspend fun changePlan(planId: String, billingCycle: String, userId: String) {
        call(
            "change-plan",
            buildJsonObject {
                put("plan_id", planId)
                put("billing_cycle", billingCycle)
                put("user_id", userId)
            },
        )
    }

    suspend fun cancelSubscription() {
        // Cancel and reactivate send an empty object with no user or plan id, unlike changePlan.
        call("cancel-subscription", JsonObject(emptyMap()))
    }

    suspend fun reactivateSubscription() {
        call("reactivate-subscription", JsonObject(emptyMap()))
    }

    private suspend fun call(function: String, body: JsonObject): String {
        debug { "billing function $function" }
        // The whole response is read as text so that each caller decides whether to decode it or
        // ignore it.
        return supabase.functions.invoke(function, body).bodyAsText()
    }
}
