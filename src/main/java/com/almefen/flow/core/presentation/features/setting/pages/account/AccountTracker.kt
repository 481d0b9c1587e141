/*
 * Sends the account page's analytics events through the dispatcher, each a fixed name with
 * optional properties gathered into a map. Deletion is tracked at four points: confirmation,
 * completion, a block by a running subscription, and failure with its message.
 */
package com.almefen.flow.core.presentation.features.setting.pages.account

import com.almefen.flow.core.domain.analytics.AnalyticsEvent
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import org.koin.core.annotation.Factory

@Factory
class AccountTracker(
    private val analyticsDispatcher: AnalyticsEventDispatcher,
) {
    fun trackSignOut() = track("account_sign_out")

    fun trackDeleteAccountConfirmed() = track("account_delete_confirmed")

    fun trackDeleteAccountCompleted() = track("account_delete_completed")

    fun trackDeleteAccountBlocked() = track("account_delete_blocked", "reason" to "active_subscription")

    fun trackDeleteAccountFailed(message: String?) = track("account_delete_failed", "error" to message)

    /**
     * If a key appears twice in properties, toMap keeps the last value.
     */
    private fun track(name: String, vararg properties: Pair<String, Any?>) {
        analyticsDispatcher.dispatch(AnalyticsEvent(name, properties.toMap()))
    }
}
