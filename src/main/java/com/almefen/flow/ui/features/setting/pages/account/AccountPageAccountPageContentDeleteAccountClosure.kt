/*
 * Carries the dialog host, the resolved strings and an event callback into a coroutine so it can
 * ask the user to confirm account deletion. Invoking it shows one dialog.
 * AccountEvent.DeleteAccount goes out through onEvent only from that dialog's confirm action.
 */
package com.almefen.flow.ui.features.setting.pages.account

import com.almefen.flow.core.presentation.features.setting.pages.account.AccountEvent
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState

import kotlinx.coroutines.CoroutineScope

/** Shows the "Delete account?" confirmation dialog. */
internal class AccountPageAccountPageContentDeleteAccountClosure(
    private val dialogHostState: DialogHostState,
    private val deleteAccountTitle: String,
    private val deleteConfirmMessage: String,
    private val deleteConfirmText: String,
    private val onEvent: (AccountEvent) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * It receives an event callback rather than a view model, so the caller decides where
     * DeleteAccount is handled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        dialogHostState.showDialog(
            title = deleteAccountTitle,
            message = deleteConfirmMessage,
            confirmText = deleteConfirmText,
            onConfirm = { onEvent(AccountEvent.DeleteAccount) },
        )
    }
}
