package com.almefen.flow.core.presentation.features.login

import com.almefen.flow.core.presentation.navigation.Destination

/**
 * One-off effects, delivered through a channel so each one is handled once.
 */
sealed interface LoginEffect {
    /** Signed in: leave the login screen for [destination]. */
    data class NavigateTo(val destination: Destination) : LoginEffect
}
