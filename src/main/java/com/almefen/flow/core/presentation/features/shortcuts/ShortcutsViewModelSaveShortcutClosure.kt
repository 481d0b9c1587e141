/*
 * Saves one shortcut as a suspending closure: it builds the new shortcut list from the view
 * model's current state, persists it through the local config use case, then on success clears the
 * editing draft and emits Saved, or on failure reports the error.
 */
package com.almefen.flow.core.presentation.features.shortcuts

import com.almefen.flow.core.domain.config.entity.Shortcut
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.generateUUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class ShortcutsViewModelSaveShortcutClosure(
    private val editingId: String?,
    private val viewModel: ShortcutsViewModel,
    private val trigger: String,
    private val value: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An editingId that matches no shortcut leaves the list unchanged, yet that list is still
        // written and Saved still fires.
        val updatedShortcuts = if (editingId != null) {
            viewModel._state.value.shortcuts.map { if (it.id == editingId) it.copy(trigger = trigger, value = value) else it }
        } else {
            viewModel._state.value.shortcuts + Shortcut(generateUUID(), trigger, value)
        }

        val result = viewModel.updateLocalConfigUseCase { config ->
            // Smart formatting is switched on whenever at least one shortcut exists
            config.copy(shortcuts = updatedShortcuts, smartFormat = if (updatedShortcuts.isNotEmpty()) true else config.smartFormat)
        }

        // State changes only after the config write succeeds, so the screen shows the persisted
        // list.
        if (result is Result.Success) {
            viewModel._state.update {
                it.copy(shortcuts = updatedShortcuts, editingShortcutId = null, draftTrigger = "", draftValue = "")
            }
            viewModel._effect.emit(ShortcutsEffect.Saved)
        }
        if (result is Result.Failure) {
            viewModel.errorReporter.report(result.error)
        }
    }
}
