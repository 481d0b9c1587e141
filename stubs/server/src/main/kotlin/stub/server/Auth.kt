// Stand-in for the Supabase project's sign-in service (GoTrue, /auth/v1/...), as supabase-kt's
// auth-kt calls it: any email and password can sign up; email sign-up, code sign-in and password
// reset send a six-digit one-time code that is written to the log (and readable at GET /stub/otp);
// password, refresh-token and PKCE grants; user read/update; logout; settings. The Google step
// (/authorize?provider=google) never contacts Google: it redirects straight back to the caller's
// redirect_to with a session (implicit flow) or a code (PKCE flow). Sessions are HS256 JWTs whose
// "sub" is the user's id.
package stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.http.URLBuilder
import io.ktor.http.encodeURLParameter
import io.ktor.server.request.header
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.response.respondRedirect
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingCall
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class AuthError(val status: HttpStatusCode, val code: String, override val message: String) : Exception(message)

class Auth(private val store: Store, secret: String, private val googleEmail: String, private val onSignUp: (JsonObject) -> Unit) {
    private val key = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
    private val random = SecureRandom()
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    /** The anon key for this secret: a JWT with role "anon", what the program's Supabase key setting takes. */
    val anonKey: String = sign(mapOf("iss" to "supabase-stand-in", "role" to "anon", "iat" to 0))

    fun routes(route: Route) = route.route("/auth/v1") {
        get("/settings") {
            call.respondJson(toJson(mapOf(
                "external" to mapOf("email" to true, "google" to true, "phone" to false),
                "disable_signup" to false, "mailer_autoconfirm" to false, "phone_autoconfirm" to false,
                "sms_provider" to "", "saml_enabled" to false,
            )))
        }
        post("/signup") { answer(call) { signUp(body(call)) } }
        post("/token") {
            answer(call) {
                val body = body(call)
                when (val grant = call.request.queryParameters["grant_type"]) {
                    "password" -> passwordGrant(body)
                    "refresh_token" -> refreshGrant(body.str("refresh_token"))
                    "pkce" -> pkceGrant(body.str("auth_code"), body.str("code_verifier"))
                    else -> throw AuthError(HttpStatusCode.BadRequest, "validation_failed", "Unsupported grant type: $grant")
                }
            }
        }
        post("/otp") { answer(call) { otp(body(call)) } }
        post("/verify") { answer(call) { verify(body(call)) } }
        post("/resend") { answer(call) { resend(body(call)) } }
        post("/recover") { answer(call) { recover(body(call)) } }
        get("/user") { answer(call) { userJson(currentUser(call)) } }
        put("/user") { answer(call) { updateUser(currentUser(call), body(call)) } }
        post("/logout") {
            answer(call) {
                val claims = claims(bearer(call))
                val scope = call.request.queryParameters["scope"] ?: "global"
                store.update("_refresh_tokens", { t ->
                    t.str("user_id") == claims.str("sub") && (scope == "global" || (t.str("session_id") == claims.str("session_id")) == (scope == "local"))
                }) { it.with("revoked" to true) }
                null
            }
        }
        get("/authorize") { authorize(call) }
    }

    // ---- requests ----

    private suspend fun answer(call: RoutingCall, block: suspend () -> JsonObject?) {
        try {
            val result = block()
            if (result == null) call.respond(HttpStatusCode.NoContent) else call.respondJson(result)
        } catch (e: AuthError) {
            call.respondJson(toJson(mapOf("code" to e.status.value, "error_code" to e.code, "msg" to e.message,
                "error" to e.code, "error_description" to e.message)), e.status)
        }
    }

    private suspend fun body(call: RoutingCall): JsonObject =
        call.receiveText().ifBlank { "{}" }.let { Json.parseToJsonElement(it).jsonObject }

    private fun signUp(body: JsonObject): JsonObject {
        val email = checkEmail(body.str("email"))
        val password = body.str("password") ?: ""
        checkPassword(password)
        val user = store.atomically {
            val existing = userByEmail(email)
            if (existing != null && existing.str("email_confirmed_at") != null) {
                throw AuthError(HttpStatusCode.UnprocessableEntity, "user_already_exists", "User already registered")
            }
            existing?.let { old -> store.update("_auth_users", { it.str("id") == old.str("id") }) { it.with("password" to hash(password)) }.single() }
                ?: createUser(email, password, "email", body["data"] as? JsonObject)
        }
        issueCode(user, "signup", body)
        return userJson(user)
    }

    private fun passwordGrant(body: JsonObject): JsonObject {
        val user = userByEmail(body.str("email")?.trim()?.lowercase() ?: "")
        if (user == null || user.str("password") != hash(body.str("password") ?: "")) {
            throw AuthError(HttpStatusCode.BadRequest, "invalid_credentials", "Invalid login credentials")
        }
        if (user.str("email_confirmed_at") == null) throw AuthError(HttpStatusCode.BadRequest, "email_not_confirmed", "Email not confirmed")
        return session(user, "")
    }

    /**
     * A refresh token is revoked on its first use, so any second use fails. GoTrue instead allows
     * reuse within a short reuse interval, and when a revoked token is reused later it revokes
     * that session's whole token family.
     */
    private fun refreshGrant(token: String?): JsonObject {
        val row = store.find("_refresh_tokens") { it.str("token") == token && it["revoked"]?.jsonPrimitive?.booleanOrNull != true }
            ?: throw AuthError(HttpStatusCode.BadRequest, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
        store.update("_refresh_tokens", { it.str("token") == token }) { it.with("revoked" to true) }
        val user = userById(row.str("user_id")) ?: throw AuthError(HttpStatusCode.Forbidden, "user_not_found", "User from sub claim in JWT does not exist")
        return session(user, "", row.str("session_id"))
    }

    /**
     * Auth codes here never expire, and a row stored without a challenge passes with any verifier
     * or none. GoTrue's PKCE flow states expire after a short time.
     */
    private fun pkceGrant(code: String?, verifier: String?): JsonObject {
        val row = store.delete("_auth_codes") { it.str("code") == code }.singleOrNull()
            ?: throw AuthError(HttpStatusCode.NotFound, "flow_state_not_found", "invalid flow state, no valid flow state found")
        val challenge = row.str("code_challenge")
        val expected = if (row.str("code_challenge_method").equals("plain", true)) verifier
        else verifier?.let { b64.encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray())) }
        if (challenge != null && challenge != expected) throw AuthError(HttpStatusCode.BadRequest, "bad_code_verifier", "code challenge does not match previously saved code verifier")
        val user = userById(row.str("user_id")) ?: throw AuthError(HttpStatusCode.NotFound, "user_not_found", "User not found")
        return session(user, row.str("type") ?: "")
    }

    private fun otp(body: JsonObject): JsonObject {
        val email = checkEmail(body.str("email"))
        val create = body["create_user"]?.jsonPrimitive?.booleanOrNull ?: true
        val user = store.atomically {
            userByEmail(email) ?: if (create) createUser(email, null, "email", body["data"] as? JsonObject)
            else throw AuthError(HttpStatusCode.UnprocessableEntity, "otp_disabled", "Signups not allowed for otp")
        }
        issueCode(user, "email", body)
        return JsonObject(emptyMap())
    }

    /**
     * token_hash is compared with the six-digit code itself, whereas GoTrue expects there the hash
     * carried in the email link. When no email is given, a matching code belonging to any user is
     * accepted, where GoTrue needs the email to verify a plain code.
     */
    private fun verify(body: JsonObject): JsonObject {
        val type = body.str("type") ?: "email"
        val email = body.str("email")?.trim()?.lowercase()
        val token = body.str("token") ?: body.str("token_hash")
        val accepted = when (type) { "email", "signup", "magiclink", "invite" -> setOf("email", "signup", "magiclink", "invite"); else -> setOf(type) }
        val now = Instant.now().toString()
        val code = store.delete("_otps") { row ->
            (email == null || row.str("email") == email) && row.str("token") == token && row.str("type") in accepted && row.str("expires_at")!! > now
        }.firstOrNull() ?: throw AuthError(HttpStatusCode.Forbidden, "otp_expired", "Token has expired or is invalid")
        val confirmed = store.update("_auth_users", { it.str("id") == code.str("user_id") }) { u ->
            if (u.str("email_confirmed_at") == null) u.with("email_confirmed_at" to now, "confirmed_at" to now) else u
        }.single()
        return session(confirmed, if (type == "recovery") "recovery" else type)
    }

    private fun resend(body: JsonObject): JsonObject {
        val email = checkEmail(body.str("email"))
        userByEmail(email)?.let { issueCode(it, body.str("type") ?: "signup", body) }
        return JsonObject(emptyMap())
    }

    private fun recover(body: JsonObject): JsonObject {
        val email = checkEmail(body.str("email"))
        userByEmail(email)?.let { issueCode(it, "recovery", body) }
        return JsonObject(emptyMap())
    }

    /**
     * A new email is written to the user row at once, without any code. GoTrue, with email
     * confirmation on, keeps the old address until the change is confirmed by email.
     */
    private fun updateUser(user: JsonObject, body: JsonObject): JsonObject {
        val password = body.str("password")
        if (password != null) {
            checkPassword(password)
            if (hash(password) == user.str("password")) {
                throw AuthError(HttpStatusCode.UnprocessableEntity, "same_password", "New password should be different from the old password.")
            }
        }
        val email = body.str("email")?.let { checkEmail(it) }
        val data = body["data"] as? JsonObject
        val updated = store.update("_auth_users", { it.str("id") == user.str("id") }) { u ->
            var next = u.with("updated_at" to nowIso())
            if (password != null) next = next.with("password" to hash(password))
            if (email != null) next = next.with("email" to email)
            if (data != null) next = next.with("user_metadata" to JsonObject((u["user_metadata"] as? JsonObject).orEmpty() + data))
            next
        }.single()
        return userJson(updated)
    }

    /** The Google step: signs the Google test user in and goes straight back to redirect_to. */
    private suspend fun authorize(call: RoutingCall) {
        val params = call.request.queryParameters
        val redirect = params["redirect_to"]
        if (params["provider"] != "google" || redirect.isNullOrBlank()) {
            call.respondJson(toJson(mapOf("code" to 400, "error_code" to "validation_failed",
                "msg" to "Unsupported provider or missing redirect_to (the stand-in signs in with Google only)")), HttpStatusCode.BadRequest)
            return
        }
        val email = (params["login_hint"] ?: googleEmail).trim().lowercase()
        val user = store.atomically {
            val existing = userByEmail(email) ?: createUser(email, null, "google",
                toJson(mapOf("full_name" to email.substringBefore("@").replace('.', ' '), "email" to email)) as JsonObject)
            store.update("_auth_users", { it.str("id") == existing.str("id") }) { u ->
                if (u.str("email_confirmed_at") == null) u.with("email_confirmed_at" to nowIso(), "confirmed_at" to nowIso()) else u
            }.single()
        }
        val challenge = params["code_challenge"]
        val target = if (challenge != null) {
            val code = UUID.randomUUID().toString()
            store.insert("_auth_codes", toJson(mapOf("code" to code, "user_id" to user.str("id"), "code_challenge" to challenge,
                "code_challenge_method" to (params["code_challenge_method"] ?: "s256"), "type" to "")) as JsonObject)
            URLBuilder(redirect).apply { parameters.append("code", code) }.buildString()
        } else {
            val s = session(user, "")
            val fragment = listOf("access_token", "expires_at", "expires_in", "refresh_token", "token_type")
                .joinToString("&") { "$it=${s.str(it)!!.encodeURLParameter()}" } + "&type=&provider_token="
            "${redirect.substringBefore('#')}#$fragment"
        }
        call.respondRedirect(target, permanent = false)
    }

    // ---- users, codes, sessions ----

    private fun checkEmail(email: String?): String {
        val e = email?.trim()?.lowercase().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(e)) {
            throw AuthError(HttpStatusCode.BadRequest, "validation_failed", "Unable to validate email address: invalid format")
        }
        return e
    }

    private fun checkPassword(password: String) {
        if (password.length < 6) throw AuthError(HttpStatusCode.UnprocessableEntity, "weak_password", "Password should be at least 6 characters.")
    }

    /**
     * Passwords are stored as an unsalted SHA-256 hex digest, where GoTrue stores bcrypt hashes.
     * Only equality of the two digests is ever checked here.
     */
    private fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun userByEmail(email: String) = store.find("_auth_users") { it.str("email") == email }
    private fun userById(id: String?) = store.find("_auth_users") { it.str("id") == id }

    private fun createUser(email: String, password: String?, provider: String, data: JsonObject?): JsonObject {
        val now = nowIso()
        val user = store.insert("_auth_users", toJson(mapOf(
            "id" to UUID.randomUUID().toString(), "email" to email, "password" to password?.let(::hash),
            "provider" to provider, "user_metadata" to (data ?: JsonObject(emptyMap())),
            "email_confirmed_at" to null, "created_at" to now, "updated_at" to now,
        )) as JsonObject)
        onSignUp(user)
        return user
    }

    /**
     * Each call replaces the user's earlier code of the same type at once and sends nothing.
     * GoTrue refuses a new email code for the same user within a minimum interval and rate-limits
     * email sends; this stub never does either.
     */
    private fun issueCode(user: JsonObject, type: String, body: JsonObject) {
        val code = (100000 + random.nextInt(900000)).toString()
        store.atomically {
            store.delete("_otps") { it.str("user_id") == user.str("id") && it.str("type") == type }
            store.insert("_otps", toJson(mapOf("user_id" to user.str("id"), "email" to user.str("email"), "type" to type, "token" to code,
                "code_challenge" to body.str("code_challenge"), "created_at" to nowIso(),
                "expires_at" to Instant.now().plusSeconds(3600).toString())) as JsonObject)
        }
        println("[auth] one-time code for ${user.str("email")} ($type): $code")
    }

    fun userJson(user: JsonObject): JsonObject = toJson(mapOf(
        "id" to user.str("id"), "aud" to "authenticated", "role" to "authenticated", "email" to user.str("email"),
        "email_confirmed_at" to user["email_confirmed_at"], "confirmed_at" to user["email_confirmed_at"],
        "confirmation_sent_at" to user.str("created_at"), "created_at" to user.str("created_at"), "updated_at" to user.str("updated_at"),
        "last_sign_in_at" to user["last_sign_in_at"], "phone" to "",
        "app_metadata" to mapOf("provider" to user.str("provider"), "providers" to listOf(user.str("provider"))),
        "user_metadata" to user["user_metadata"],
        "identities" to listOf(mapOf("id" to user.str("id"), "identity_id" to user.str("id"), "user_id" to user.str("id"),
            "provider" to user.str("provider"), "identity_data" to mapOf("email" to user.str("email"), "sub" to user.str("id")),
            "created_at" to user.str("created_at"), "updated_at" to user.str("updated_at"), "last_sign_in_at" to user.str("created_at"))),
    )) as JsonObject

    private fun session(user: JsonObject, type: String, sessionId: String? = null): JsonObject {
        val now = Instant.now().epochSecond
        val sid = sessionId ?: UUID.randomUUID().toString()
        val signedIn = store.update("_auth_users", { it.str("id") == user.str("id") }) { it.with("last_sign_in_at" to nowIso()) }.single()
        val access = sign(mapOf("sub" to user.str("id"), "email" to user.str("email"), "role" to "authenticated", "aud" to "authenticated",
            "iat" to now, "exp" to now + 3600, "session_id" to sid,
            "app_metadata" to mapOf("provider" to user.str("provider")), "user_metadata" to user["user_metadata"]))
        val refresh = UUID.randomUUID().toString().replace("-", "")
        store.insert("_refresh_tokens", toJson(mapOf("token" to refresh, "user_id" to user.str("id"), "session_id" to sid, "revoked" to false)) as JsonObject)
        return toJson(mapOf("access_token" to access, "token_type" to "bearer", "expires_in" to 3600, "expires_at" to now + 3600,
            "refresh_token" to refresh, "type" to type, "user" to userJson(signedIn))) as JsonObject
    }

    private fun sign(claims: Map<String, Any?>): String {
        val header = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = b64.encodeToString(toJson(claims).toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(key) }
        return "$header.$payload.${b64.encodeToString(mac.doFinal("$header.$payload".toByteArray()))}"
    }

    /** The claims of a valid, unexpired token signed by this stand-in. */
    fun claims(token: String?): JsonObject {
        val parts = token?.split(".")
        val bad = AuthError(HttpStatusCode.Unauthorized, "bad_jwt", "invalid JWT: unable to parse or verify signature")
        if (parts == null || parts.size != 3) throw bad
        val mac = Mac.getInstance("HmacSHA256").apply { init(key) }
        if (b64.encodeToString(mac.doFinal("${parts[0]}.${parts[1]}".toByteArray())) != parts[2]) throw bad
        val claims = Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(parts[1]))).jsonObject
        val exp = (claims["exp"] as? JsonPrimitive)?.content?.toLongOrNull()
        if (exp != null && exp < Instant.now().epochSecond) throw AuthError(HttpStatusCode.Unauthorized, "bad_jwt", "invalid JWT: token is expired")
        return claims
    }

    private fun bearer(call: RoutingCall) = call.request.header("Authorization")?.removePrefix("Bearer ")?.trim()

    private fun currentUser(call: RoutingCall): JsonObject {
        val claims = claims(bearer(call))
        return userById(claims.str("sub")) ?: throw AuthError(HttpStatusCode.Forbidden, "user_not_found", "User from sub claim in JWT does not exist")
    }

    /** The signed-in user's id for a request, or null (anon key, no token, or a bad one). */
    fun userIdOf(call: RoutingCall): String? = runCatching { claims(bearer(call)).str("sub") }.getOrNull()

    fun deleteUser(id: String) {
        store.delete("_auth_users") { it.str("id") == id }
        store.delete("_refresh_tokens") { it.str("user_id") == id }
        store.delete("_otps") { it.str("user_id") == id }
    }

    fun emailOf(id: String?): String? = userById(id)?.str("email")

    /** The codes issued and not used yet for [email], newest first (stub-only: GET /stub/otp). */
    fun codesFor(email: String): List<JsonObject> =
        store.rows("_otps").filter { it.str("email") == email.trim().lowercase() }.sortedByDescending { it.str("created_at") }
}
