// Stand-in for the backend logic of the Supabase project: what its database functions (/rest/v1/rpc/<fn>),
// its sign-up trigger and its edge functions (/functions/v1/<name>) do, including checkout through the
// backend. Billing is a stand-in that never takes money: a checkout session stays unpaid and the
// subscription stays on the free plan; only a test's own call (POST /stub/billing/mark-paid) marks one paid.
package stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject

class Backend(private val store: Store, private val baseUrl: () -> String) {
    lateinit var auth: Auth

    /** Words added to both users' reward quota when a referral code is applied. */
    private val referralRewardWords = 2000

    private fun freePlan(): JsonObject = store.rows("subscription_plans").firstOrNull { it.str("id") == "free" }
        ?: store.rows("subscription_plans").minBy { it.str("price_monthly")?.toDoubleOrNull() ?: 0.0 }

    /** The sign-up trigger: a new user gets the free plan's subscription and a usage row. */
    fun onSignUp(user: JsonObject) {
        val id = user.str("id")!!
        val plan = freePlan()
        val now = nowIso()
        store.insert("user_subscriptions", toJson(mapOf("user_id" to id, "plan_id" to plan.str("id"), "status" to "active",
            "billing_cycle" to "monthly", "provider" to null, "provider_subscription_id" to null,
            "current_period_start" to now, "current_period_end" to null, "cancel_at_period_end" to false)) as JsonObject)
        store.insert("user_usage", toJson(mapOf("user_id" to id, "monthly_word_quota" to plan["monthly_word_quota"],
            "monthly_words_used" to 0, "reward_word_quota" to 0, "reward_words_used" to 0, "period_start" to monthStart())) as JsonObject)
    }

    private fun monthStart() = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).toString()

    private fun userOf(args: JsonObject, jwtUser: String?): String =
        jwtUser ?: args.str("p_user_id") ?: args.str("user_id")
        ?: throw RestError(HttpStatusCode.Unauthorized, "42501", "permission denied: no signed-in user")

    // ---- database functions: POST /rest/v1/rpc/<fn> ----

    fun rpc(fn: String, args: JsonObject, jwtUser: String?): JsonElement = when (fn) {
        "increment_word_usage" -> incrementWordUsage(userOf(args, jwtUser), args["p_words"]?.let { (it as JsonPrimitive).intOrNull } ?: 0)
        "generate_referral_code" -> referralCode(userOf(args, jwtUser))
        "apply_referral_code" -> applyReferralCode(userOf(args, jwtUser), args.str("p_code").orEmpty())
        "delete_user_account" -> deleteAccount(userOf(args, jwtUser))
        else -> throw RestError(HttpStatusCode.NotFound, "PGRST202", "Could not find the function public.$fn in the schema cache")
    }

    /** Counts [words] against the month's quota first, then against reward words; a new month starts at zero. */
    private fun incrementWordUsage(userId: String, words: Int): JsonElement = store.atomically {
        val month = monthStart()
        store.find("user_usage") { it.str("user_id") == userId }
            ?: throw RestError(HttpStatusCode.NotFound, "P0002", "no usage row for user $userId")
        store.update("user_usage", { it.str("user_id") == userId }) { row ->
            val fresh = row.str("period_start") != month
            val used = if (fresh) 0 else row.int("monthly_words_used")
            val rewardUsed = row.int("reward_words_used")
            val monthlyLeft = (row.int("monthly_word_quota") - used).coerceAtLeast(0)
            val toMonthly = minOf(words, monthlyLeft)
            row.with("monthly_words_used" to used + toMonthly, "reward_words_used" to rewardUsed + (words - toMonthly), "period_start" to month)
        }.single()
    }

    private fun referralCode(userId: String): JsonElement = store.atomically {
        store.find("referral_codes") { it.str("user_id") == userId } ?: run {
            val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
            var code: String
            do code = (1..8).map { alphabet.random() }.joinToString("") while (store.find("referral_codes") { it.str("code") == code } != null)
            store.insert("referral_codes", toJson(mapOf("user_id" to userId, "code" to code)) as JsonObject)
        }
    }

    private fun applyReferralCode(userId: String, rawCode: String): JsonElement = store.atomically {
        val code = rawCode.trim().uppercase()
        val owner = store.find("referral_codes") { it.str("code") == code }
        val error = when {
            code.isEmpty() || owner == null -> "invalid_code"
            owner.str("user_id") == userId -> "own_code"
            store.find("referrals") { it.str("referred_id") == userId } != null -> "already_used"
            else -> null
        }
        if (error != null) return@atomically toJson(mapOf("success" to false, "error" to error, "reward_words" to 0))
        val referrer = owner!!.str("user_id")!!
        store.insert("referrals", toJson(mapOf("referrer_id" to referrer, "referred_id" to userId, "referred_email" to auth.emailOf(userId),
            "code" to code, "reward_words" to referralRewardWords, "status" to "completed")) as JsonObject)
        store.update("user_usage", { it.str("user_id") == userId || it.str("user_id") == referrer }) {
            it.with("reward_word_quota" to it.int("reward_word_quota") + referralRewardWords)
        }
        toJson(mapOf("success" to true, "error" to null, "reward_words" to referralRewardWords))
    }

    /**
     * Removes the user's sign-in account and every row that names the user; refused (`active_subscription`)
     * while a paid subscription still runs (active, past due, or canceled before its period ends).
     */
    private fun deleteAccount(userId: String): JsonElement = store.atomically {
        val sub = store.find("user_subscriptions") { it.str("user_id") == userId }
        val running = sub != null && sub.str("plan_id") != freePlan().str("id") && when (sub.str("status")) {
            "active", "past_due" -> true
            "canceled" -> sub.str("current_period_end")?.let { Instant.parse(it).isAfter(Instant.now()) } ?: true
            else -> false
        }
        if (running) throw RestError(HttpStatusCode.BadRequest, "P0001", "active_subscription: cancel the subscription before deleting the account")
        auth.deleteUser(userId)
        val tables = listOf("users", "user_subscriptions", "user_usage", "user_dictionary", "user_dictation_profile", "referral_codes",
            "referral_skips", "notes", "meeting_notes", "transcription_sessions", "transcription_stats")
        tables.forEach { t -> store.delete(t) { it.str("user_id") == userId || (t == "users" && (it.str("id") == userId || it.str("auth_id") == userId)) } }
        toJson(mapOf("success" to true))
    }

    // ---- edge functions: POST /functions/v1/<name> ----

    fun routes(route: Route) {
        route.post("/functions/v1/{name}") {
            val text = call.receiveText()
            val args = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            try {
                call.respondJson(function(call.parameters["name"]!!, args, auth.userIdOf(call)))
            } catch (e: RestError) {
                call.respondJson(toJson(mapOf("error" to e.message, "code" to e.code)), e.status)
            }
        }
        // The checkout page the program opens in the browser: the stand-in takes no payment.
        route.get("/billing/checkout/{id}") {
            val session = store.find("_checkout_sessions") { it.str("id") == call.parameters["id"] }
            // The page always offers this return link, even while the session is open and unpaid,
            // whereas Stripe Checkout sends the browser to the success URL only after payment
            // completes.
            val back = "oravo://subscription?session_id=${session?.str("id")}&provider=stripe"
            call.respondText(ContentType.Text.Html) {
                "<html><body><h1>Checkout (stand-in)</h1><p>Plan ${session?.str("plan_id")} (${session?.str("billing_cycle")}): " +
                    "status ${session?.str("status")}, payment ${session?.str("payment_status")}.</p>" +
                    "<p>This stand-in takes no payment.</p><p><a href=\"$back\">Return to the app</a></p></body></html>"
            }
        }
        route.get("/billing/portal") {
            call.respondText(ContentType.Text.Html) { "<html><body><h1>Billing portal (stand-in)</h1></body></html>" }
        }
    }

    private fun function(name: String, args: JsonObject, jwtUser: String?): JsonElement = when (name) {
        "create-checkout-session" -> createCheckout(userOf(args, jwtUser), args)
        "verify-checkout-session" -> verifyCheckout(args.str("session_id"))
        "cancel-subscription" -> changeSubscription(userOf(args, jwtUser)) { sub ->
            if (sub.str("status") != "active") throw RestError(HttpStatusCode.BadRequest, "not_active", "The subscription is not active")
            sub.with("status" to "canceled", "cancel_at_period_end" to true)
        }
        "reactivate-subscription" -> changeSubscription(userOf(args, jwtUser)) { sub ->
            val end = sub.str("current_period_end")
            if (sub.str("status") != "canceled" || end == null || end < nowIso()) {
                throw RestError(HttpStatusCode.BadRequest, "not_reactivatable", "Only a canceled subscription still in its period can be reactivated")
            }
            sub.with("status" to "active", "cancel_at_period_end" to false)
        }
        "change-plan" -> changeSubscription(userOf(args, jwtUser)) { sub ->
            val plan = plan(args.str("plan_id"))
            sub.with("plan_id" to plan.str("id"), "billing_cycle" to (args.str("billing_cycle") ?: sub.str("billing_cycle")), "updated_at" to nowIso())
                .also { setQuota(it.str("user_id")!!, plan) }
        }
        "customer-portal" -> toJson(mapOf("url" to "${baseUrl()}/billing/portal"))
        else -> throw RestError(HttpStatusCode.NotFound, "NOT_FOUND", "Function not found: $name")
    }

    private fun plan(id: String?) = store.find("subscription_plans") { it.str("id") == id }
        ?: throw RestError(HttpStatusCode.BadRequest, "unknown_plan", "Unknown plan: $id")

    private fun createCheckout(userId: String, args: JsonObject): JsonElement {
        val plan = plan(args.str("plan_id"))
        val cycle = args.str("billing_cycle") ?: "monthly"
        if (cycle !in setOf("monthly", "yearly")) throw RestError(HttpStatusCode.BadRequest, "bad_cycle", "Unknown billing cycle: $cycle")
        val id = "cs_stub_" + UUID.randomUUID().toString().replace("-", "")
        val url = "${baseUrl()}/billing/checkout/$id"
        store.insert("_checkout_sessions", toJson(mapOf("id" to id, "user_id" to userId, "plan_id" to plan.str("id"), "billing_cycle" to cycle,
            "status" to "open", "payment_status" to "unpaid", "url" to url, "created_at" to nowIso())) as JsonObject)
        return toJson(mapOf("session_id" to id, "url" to url))
    }

    private fun verifyCheckout(id: String?): JsonElement {
        val s = store.find("_checkout_sessions") { it.str("id") == id }
            ?: throw RestError(HttpStatusCode.NotFound, "unknown_session", "Unknown checkout session: $id")
        return toJson(mapOf("session_id" to id, "status" to s.str("status"), "payment_status" to s.str("payment_status"),
            "plan_id" to s.str("plan_id"), "billing_cycle" to s.str("billing_cycle")))
    }

    /** Changes the user's live paid subscription; the free plan has nothing to change. */
    private fun changeSubscription(userId: String, change: (JsonObject) -> JsonObject): JsonElement = store.atomically {
        val sub = store.find("user_subscriptions") { it.str("user_id") == userId }
        if (sub == null || sub.str("plan_id") == freePlan().str("id")) {
            throw RestError(HttpStatusCode.BadRequest, "no_paid_subscription", "No paid subscription to change")
        }
        store.update("user_subscriptions", { it === sub }, change).single()
    }

    private fun setQuota(userId: String, plan: JsonObject) {
        store.update("user_usage", { it.str("user_id") == userId }) { it.with("monthly_word_quota" to plan["monthly_word_quota"]) }
    }

    /** Stub-only (a test's own call): marks a checkout session, or a user's chosen plan, paid. */
    fun markPaid(args: JsonObject): JsonElement = store.atomically {
        val session = args.str("session_id")?.let { id -> store.find("_checkout_sessions") { it.str("id") == id } }
        val userId = session?.str("user_id") ?: args.str("user_id")
            ?: args.str("email")?.let { e -> store.find("_auth_users") { it.str("email") == e.lowercase() }?.str("id") }
            ?: throw RestError(HttpStatusCode.BadRequest, "no_user", "Give session_id, user_id or email")
        val plan = plan(session?.str("plan_id") ?: args.str("plan_id") ?: "pro")
        val cycle = session?.str("billing_cycle") ?: args.str("billing_cycle") ?: "monthly"
        session?.let { s -> store.update("_checkout_sessions", { it === s }) { it.with("status" to "complete", "payment_status" to "paid") } }
        val start = Instant.now()
        val end = start.atOffset(ZoneOffset.UTC).let { if (cycle == "yearly") it.plusYears(1) else it.plusMonths(1) }.toInstant()
        val fields = arrayOf("plan_id" to plan.str("id"), "status" to "active", "billing_cycle" to cycle, "provider" to "stripe",
            "provider_subscription_id" to "sub_stub_${userId.take(8)}", "current_period_start" to start.toString(),
            "current_period_end" to end.toString(), "cancel_at_period_end" to false, "updated_at" to nowIso())
        val sub = store.update("user_subscriptions", { it.str("user_id") == userId }) { it.with(*fields) }.singleOrNull()
            ?: store.insert("user_subscriptions", JsonObject(emptyMap()).with("user_id" to userId, *fields))
        setQuota(userId, plan)
        sub
    }

    private fun JsonObject.int(key: String) = str(key)?.toDoubleOrNull()?.toInt() ?: 0
}
