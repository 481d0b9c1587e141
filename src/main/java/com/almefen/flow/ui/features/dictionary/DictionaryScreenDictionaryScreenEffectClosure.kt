/*
 * Collects dictionary effects and shows each ShowError as an Info-styled snackbar on the given
 * host state; the entry added, deleted and updated effects do nothing here.
 */
package com.almefen.flow.ui.features.dictionary

import androidx.compose.material3.SnackbarHostState
import com.almefen.flow.core.presentation.features.dictionary.DictionaryEffect
import com.almefen.flow.ui.foundation.components.alerts.SnackbarStyle
import com.almefen.flow.ui.foundation.components.snackbar.showSnackbar
import kotlinx.coroutines.flow.FlowCollector

/** Shows dictionary errors as snackbars; other effects are ignored. */
internal class DictionaryScreenDictionaryScreenEffectClosure(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<DictionaryEffect> {
    override suspend fun emit(value: DictionaryEffect) {
        when (value) {
            is DictionaryEffect.ShowError ->
                snackbarHostState.showSnackbar(value.message, SnackbarStyle.Info)
            // Entry changes are listed by name with an empty branch rather than an else, so each
            // effect kind stays visible in this switch.
            DictionaryEffect.EntryAdded,
            DictionaryEffect.EntryDeleted,
            DictionaryEffect.EntryUpdated,
                -> {}
        }
    }
}
