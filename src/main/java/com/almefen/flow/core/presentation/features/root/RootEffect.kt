package com.almefen.flow.core.presentation.features.root

import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.presentation.navigation.Destination

/** What the root view model asks the root screen to do. */
sealed interface RootEffect {
    /**
     * Shows [error] in the root screen's snackbar.
     */
    data class ShowSnackbar(val error: AppError) : RootEffect

    /** Go to [destination], leaving nothing to go back to. */
    data class NavigateTo(val destination: Destination) : RootEffect

    /**
     * Goes to a destination that came from a root deeplink.
     */
    data class NavigateToDeeplink(val destination: Destination) : RootEffect
}
