/*
 * Hands each pending login callback URL to the login view model as OnLoginCallback, first asking
 * the deeplink manager to consume the pending value.
 */
package com.almefen.flow.ui.features.login

import com.almefen.flow.core.presentation.features.login.LoginEvent
import com.almefen.flow.core.presentation.features.login.LoginViewModel
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import kotlinx.coroutines.flow.FlowCollector

internal class LoginScreenLoginScreenCallbackClosure(
    private val deeplinkManager: DeeplinkManager,
    private val viewModel: LoginViewModel
) : FlowCollector<String> {

    override suspend fun emit(url: String) {
        deeplinkManager.consumePendingLoginCallbackUrl()
        viewModel.onEvent(LoginEvent.OnLoginCallback(url))
    }
}
