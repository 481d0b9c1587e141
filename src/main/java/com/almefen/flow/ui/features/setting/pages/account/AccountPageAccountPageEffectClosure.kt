/*
 * Collects account effects and turns ActiveSubscription into an informational dialog saying the
 * account cannot be deleted. The dialog has one acknowledgement button and no confirm action, so
 * acknowledging it sends no event.
 */
package com.almefen.flow.ui.features.setting.pages.account

import com.almefen.flow.core.presentation.features.setting.pages.account.AccountEffect
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState

import kotlinx.coroutines.flow.FlowCollector

/** Reacts to account effects; an active subscription blocks account deletion. */
internal class AccountPageAccountPageEffectClosure(
    private val dialogHostState: DialogHostState,
    private val cannotDeleteTitle: String,
    private val cannotDeleteMessage: String,
    private val gotIt: String,
) : FlowCollector<AccountEffect> {

    override suspend fun emit(value: AccountEffect) {
        when (value) {
            AccountEffect.ActiveSubscription -> {
                // The fourth argument is passed by position as null, which leaves the dialog with
                // no confirm callback.
                dialogHostState.showDialog(
                    title = cannotDeleteTitle,
                    message = cannotDeleteMessage,
                    confirmText = gotIt,
                    null,
                )
            }
        }
    }
}
