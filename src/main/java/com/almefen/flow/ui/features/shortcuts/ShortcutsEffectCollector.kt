/*
 * Turns each shortcuts effect into a UI reaction: a toast message is shown as an info-styled
 * snackbar, and a save closes the dialog by writing false into the shared open-state that the
 * caller also reads.
 */
package com.almefen.flow.ui.features.shortcuts

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsEffect
import com.almefen.flow.ui.foundation.components.alerts.SnackbarStyle
import com.almefen.flow.ui.foundation.components.snackbar.showSnackbar
import kotlinx.coroutines.flow.FlowCollector

class ShortcutsEffectCollector(
  private val snackbarHostState: SnackbarHostState,
  private val dialogOpenState: MutableState<Boolean>,
) : FlowCollector<ShortcutsEffect> {
  override suspend fun emit(value: ShortcutsEffect) {
    when (value) {
      is ShortcutsEffect.ShowToast -> {
        snackbarHostState.showSnackbar(value.message, SnackbarStyle.Info)
      }

      ShortcutsEffect.Saved -> {
        // Only a save closes the dialog; a toast leaves it open.
        dialogOpenState.value = false
      }
    }
  }
}
