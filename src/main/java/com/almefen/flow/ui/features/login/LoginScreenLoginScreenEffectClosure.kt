/*
 * Carries out login navigation effects on the root nav controller and removes the login
 * destination from the back stack, so Back does not return to it.
 */
package com.almefen.flow.ui.features.login

import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.almefen.flow.core.presentation.features.login.LoginEffect
import com.almefen.flow.core.presentation.navigation.Destination
import kotlinx.coroutines.flow.FlowCollector

internal class LoginScreenLoginScreenEffectClosure(
    private val rootNavController: NavHostController
) : FlowCollector<LoginEffect> {

    override suspend fun emit(effect: LoginEffect) {
        when (effect) {
            is LoginEffect.NavigateTo -> {
                rootNavController.navigate(
                    effect.destination,
                    navOptions {
                        launchSingleTop = true
                        popUpTo<Destination.Root.Login> { inclusive = true }
                        restoreState = true
                    }
                )
            }
        }
    }
}
