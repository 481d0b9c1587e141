/*
 * Collects shortcut effects for a sheet. ShowToast becomes an Info snackbar. Saved closes the
 * sheet by writing false to sheetOpen, a MutableState owned by the composable. That write triggers
 * the recomposition that hides the sheet.
 */
package com.almefen.flow.ui.features.shortcuts

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsEffect
import com.almefen.flow.ui.foundation.components.alerts.SnackbarStyle
import com.almefen.flow.ui.foundation.components.snackbar.showSnackbar

import kotlinx.coroutines.flow.FlowCollector

/** Reacts to shortcut effects: shows toasts and closes the sheet once saved. */
internal class MobileShortcutsSectionMobileShortcutsSectionEffectClosure(
    private val snackbarHostState: SnackbarHostState,
    private val sheetOpen: MutableState<Boolean>
) : FlowCollector<ShortcutsEffect> {

    override suspend fun emit(value: ShortcutsEffect) {
        when (value) {
            is ShortcutsEffect.ShowToast -> snackbarHostState.showSnackbar(
                value.message,
                SnackbarStyle.Info
            )
            // Only Saved closes the sheet. A toast on its own leaves the sheet open with its
            // current content.
            ShortcutsEffect.Saved -> sheetOpen.value = false
        }
    }
}
