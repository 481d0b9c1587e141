/*
 * Turns each root effect from a flow into UI work: errors become snackbar messages, and navigation
 * effects drive the root navigation controller.
 */
package com.almefen.flow.ui.features.root

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import com.almefen.flow.core.presentation.features.root.RootEffect
import com.almefen.flow.ui.features.error.friendlyMessage
import kotlinx.coroutines.flow.FlowCollector

/** Handles the [RootEffect]s collected by the root screen. */
internal class RootEffectCollector(
  private val snackbarHostState: SnackbarHostState,
  private val rootNavController: NavHostController,
) : FlowCollector<RootEffect> {
  override suspend fun emit(value: RootEffect) {
    when (value) {
      is RootEffect.ShowSnackbar -> {
        val message = value.error.friendlyMessage()
        // showSnackbar suspends until the snackbar is dismissed or acted on, so later effects wait
        // until then.
        snackbarHostState.showSnackbar(message = message)
      }

      is RootEffect.NavigateTo -> rootNavController.navigate(
        value.destination,
        navOptions {
          launchSingleTop = true
          // Popping up to 0 with inclusive clears the whole back stack, leaving the new
          // destination as the only entry.
          popUpTo(0) {
            inclusive = true
          }
        }
      )

      is RootEffect.NavigateToDeeplink -> {
        // Deeplink effects hand their destination to navigateToDeeplink instead of clearing the
        // stack here.
        rootNavController.navigateToDeeplink(value.destination)
      }
    }
  }
}
