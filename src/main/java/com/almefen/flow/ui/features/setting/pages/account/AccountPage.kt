/*
 * Shows the account settings screen: the signed-in email and name, a sign-out card and a
 * delete-account card, with a full-size loader drawn over them while state.loading is set.
 * AccountPage collects the view model's state with lifecycle awareness, requests user data once on
 * entry, and routes one-off effects into the shared dialog host. AccountPageContent holds no state
 * of its own apart from a coroutine scope and reports every user action back as an AccountEvent.
 * Deletion starts a closure in that scope instead of sending an event directly, so the closure can
 * suspend while it works with the dialog host.
 */
package com.almefen.flow.ui.features.setting.pages.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.presentation.features.setting.pages.account.AccountEvent
import com.almefen.flow.core.presentation.features.setting.pages.account.AccountState
import com.almefen.flow.core.presentation.features.setting.pages.account.AccountViewModel
import com.almefen.flow.ui.features.setting.DefaultLoader
import com.almefen.flow.ui.features.setting.components.SettingsActionCard
import com.almefen.flow.ui.features.setting.components.SettingsDangerCard
import com.almefen.flow.ui.features.setting.components.SettingsInfoCard
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.account_cannot_delete_message
import com.almefen.flow.ui.foundation.resources.account_cannot_delete_title
import com.almefen.flow.ui.foundation.resources.account_delete
import com.almefen.flow.ui.foundation.resources.account_delete_account
import com.almefen.flow.ui.foundation.resources.account_delete_account_desc
import com.almefen.flow.ui.foundation.resources.account_delete_confirm
import com.almefen.flow.ui.foundation.resources.account_email
import com.almefen.flow.ui.foundation.resources.account_got_it
import com.almefen.flow.ui.foundation.resources.account_name
import com.almefen.flow.ui.foundation.resources.account_sign_out
import com.almefen.flow.ui.foundation.resources.account_sign_out_desc
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AccountPage(
    viewModel: AccountViewModel = koinViewModel(),
    dialogHostState: DialogHostState
) {
    // Collection pauses while the lifecycle is below STARTED, and each new AccountState triggers a
    // recomposition.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load runs once each time AccountPage enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(AccountEvent.LoadUserData)
    }

    // These are read here because stringResource can only be called during composition, while the
    // effect collector below runs in a coroutine.
    val cannotDeleteTitle = stringResource(Res.string.account_cannot_delete_title)
    val cannotDeleteMessage = stringResource(Res.string.account_cannot_delete_message)
    val gotIt = stringResource(Res.string.account_got_it)

    // Reacts to one-off effects emitted by the view model
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect runs, handing each emitted effect to the
        // closure, and it is cancelled when AccountPage leaves composition.
        viewModel.effect.collect(
            AccountPageAccountPageEffectClosure(
                dialogHostState,
                cannotDeleteTitle,
                cannotDeleteMessage,
                gotIt
            )
        )
    }

    // Passing viewModel::onEvent as a function reference keeps AccountPageContent independent of
    // the view model type.
    AccountPageContent(
        state = state,
        onEvent = viewModel::onEvent,
        dialogHostState = dialogHostState
    )
}

@Composable
private fun AccountPageContent(
    state: AccountState,
    onEvent: (AccountEvent) -> Unit,
    dialogHostState: DialogHostState
) {
    // Jobs launched in this scope are cancelled when AccountPageContent leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Resolved during composition because the onAction lambda that uses them runs later, outside
    // composition.
    val deleteAccountTitle = stringResource(Res.string.account_delete_account)
    val deleteConfirmMessage = stringResource(Res.string.account_delete_confirm)
    val deleteConfirmText = stringResource(Res.string.account_delete)

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Spacing puts 24dp between cards, and the bottom content padding adds another 24dp
            // after the last card.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(24.dp),
                contentPadding = PaddingValues(bottom = 24.dp)
            ) {
                item {
                    SettingsInfoCard(
                        title = stringResource(Res.string.account_email),
                        description = state.email
                    )
                }
                item {
                    SettingsInfoCard(
                        title = stringResource(Res.string.account_name),
                        description = state.name
                    )
                }
                // Sign-out sends Logout as soon as the button is clicked, with nothing in between.
                item {
                    SettingsActionCard(
                        title = stringResource(Res.string.account_sign_out),
                        description = stringResource(Res.string.account_sign_out_desc),
                        buttonText = stringResource(Res.string.account_sign_out),
                        onButtonClick = { onEvent(AccountEvent.Logout) }
                    )
                }
                item {
                    // onAction does not send an event itself; the closure gets the dialog host,
                    // the three delete strings and onEvent, and is started in the remembered
                    // scope.
                    SettingsDangerCard(
                        title = stringResource(Res.string.account_delete_account),
                        description = stringResource(Res.string.account_delete_account_desc),
                        buttonText = stringResource(Res.string.account_delete),
                        onAction = {
                            coroutineScope.launch(
                                block = AccountPageAccountPageContentDeleteAccountClosure(
                                    dialogHostState,
                                    deleteAccountTitle,
                                    deleteConfirmMessage,
                                    deleteConfirmText,
                                    onEvent
                                )
                            )
                        }
                    )
                }
            }
        }

        // Declared after the Column inside the Box, so it is drawn on top and fills the whole page
        // while state.loading is true.
        DefaultLoader(
            Modifier.fillMaxSize(),
            state.loading
        )
    }
}
