package com.almefen.flow.core.presentation.features.main

import com.almefen.flow.core.presentation.navigation.Destination

/** One-off navigation the main screen performs on its own navigation controller. */
sealed interface MainEffect {
    /**
     * Any destination, whereas a deeplink's is limited to Destination.Main.
     */
    data class NavigateTo(val destination: Destination) : MainEffect

    /** A destination handed over by a deeplink. */
    data class NavigateToDeeplink(val destination: Destination.Main) : MainEffect
}
