/*
 * Builds the three login analytics events, each tagged with the method's key, and passes them
 * straight to the dispatcher; Koin makes a new tracker per injection.
 */
package com.almefen.flow.core.presentation.features.login

import com.almefen.flow.core.domain.analytics.AnalyticsEvent
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import org.koin.core.annotation.Factory

/** The login screen's analytics: each way of signing in started, done or failed. */
@Factory
class LoginTracker(
    private val analyticsDispatcher: AnalyticsEventDispatcher,
) {
    fun trackLoginStarted(method: LoginMethod) =
        analyticsDispatcher.dispatch(AnalyticsEvent("login_started", mapOf("method" to method.key)))

    fun trackLoginSucceeded(method: LoginMethod, destination: String) =
        analyticsDispatcher.dispatch(
            AnalyticsEvent("login_succeeded", mapOf("method" to method.key, "destination" to destination)),
        )

    /**
     * reason is null when the error has no message, and the map then carries that null.
     */
    fun trackLoginFailed(method: LoginMethod, reason: String?) =
        analyticsDispatcher.dispatch(AnalyticsEvent("login_failed", mapOf("method" to method.key, "reason" to reason)))
}

/**
 * Only these key strings reach analytics, not the constant names.
 */
enum class LoginMethod(val key: String) {
    EMAIL("email"),
    EMAIL_SIGN_UP("email_sign_up"),
    PASSWORD_RESET("password_reset"),
    GOOGLE("google"),
}
