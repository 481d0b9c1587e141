/*
 * Shows the user's shortcuts, which are spoken trigger phrases each paired with the text to paste,
 * plus one dialog used for both adding and editing them. Every change goes through
 * ShortcutsViewModel events. The dialog fields mirror draftTrigger and draftValue from state, and
 * editingShortcutId picks add or edit mode. The screen loads shortcuts once when it enters
 * composition, then collects effects with a collector that shares the dialog's open flag. That
 * shared flag is what lets a save close the dialog.
 */
package com.almefen.flow.ui.features.shortcuts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.domain.config.entity.Shortcut
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsEvent
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsState
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsViewModel
import com.almefen.flow.ui.features.root.LocalSnackbarHostState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.nav_shortcuts
import com.almefen.flow.ui.foundation.resources.shortcuts_add_shortcut
import com.almefen.flow.ui.foundation.resources.shortcuts_add_title
import com.almefen.flow.ui.foundation.resources.shortcuts_edit_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Spoken trigger phrases and the text each one pastes: a list with edit and delete, and one dialog
 * for adding (with the templates grid) and editing.
 */
@Composable
fun ShortcutsScreen(
    viewModel: ShortcutsViewModel = koinViewModel(),
) {
    // All fields are derived from this single state, including the list, the drafts and the
    // editing target.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    // Held as a state object so the effect collector can close the dialog after a save.
    val dialogOpenState = remember { mutableStateOf(false) }
    // Delegating to the same MutableState means writes from the buttons and from the effect
    // collector are seen by the same if-check below.
    var dialogOpen by dialogOpenState

    // Keyed on Unit, so loading runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(ShortcutsEvent.LoadShortcuts)
    }
    // Keyed on the view model, so collection restarts only for a different instance and stops when
    // the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect(ShortcutsEffectCollector(snackbarHostState, dialogOpenState))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp, vertical = 24.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ShortcutsHeader(modifier = Modifier.weight(1f))
            // The Add button sends CancelEdit before opening. AddEditShortcutBody shows the
            // templates only while editingShortcutId is null.
            Button(
                onClick = {
                    viewModel.onEvent(ShortcutsEvent.CancelEdit)
                    dialogOpen = true
                },
            ) {
                Text(stringResource(Res.string.shortcuts_add_shortcut))
            }
        }
        Spacer(Modifier.height(24.dp))
        // Edit sends StartEdit with the whole shortcut and then opens the dialog. Delete sends
        // only the id and asks for no confirmation.
        ShortcutsSection(
            shortcuts = state.shortcuts,
            onEdit = {
                viewModel.onEvent(ShortcutsEvent.StartEdit(it))
                dialogOpen = true
            },
            onDelete = { viewModel.onEvent(ShortcutsEvent.DeleteShortcut(it.id)) },
        )
    }

    // The dialog is composed only while the flag is true. Closing it removes it from composition,
    // not just from view.
    if (dialogOpen) {
        // Back, an outside tap and Cancel all use this one lambda, so closing always sends
        // CancelEdit as well.
        val close = {
            dialogOpen = false
            viewModel.onEvent(ShortcutsEvent.CancelEdit)
        }
        // The title reads editingShortcutId. A non-null id shows the edit title, and null shows
        // the add title.
        AlertDialog(
            onDismissRequest = close,
            title = {
                Text(
                    stringResource(
                        if (state.editingShortcutId != null) Res.string.shortcuts_edit_title else Res.string.shortcuts_add_title,
                    ),
                )
            },
            text = {
                AddEditShortcutBody(
                    state = state,
                    onTriggerChange = { viewModel.onEvent(ShortcutsEvent.UpdateDraftTrigger(it)) },
                    onValueChange = { viewModel.onEvent(ShortcutsEvent.UpdateDraftValue(it)) },
                    onPickTemplate = {
                        viewModel.onEvent(ShortcutsEvent.UpdateDraftTrigger(it.trigger))
                        viewModel.onEvent(ShortcutsEvent.UpdateDraftValue(it.value))
                    },
                )
            },
            confirmButton = {
                TextButton(onClick = { viewModel.onEvent(ShortcutsEvent.SaveShortcut) }) {
                    // Save sends only SaveShortcut and leaves the flag alone. The dialog stays up
                    // until dialogOpenState is set to false, either by close or by the effect
                    // collector that holds it.
                    ShortcutsScreenComposables.saveButtonContent()
                }
            },
            dismissButton = {
                TextButton(onClick = close, content = ShortcutsScreenComposables.cancelButtonContent)
            },
        )
    }
}

/**
 * Shows the screen title above a fixed explanation line. The modifier lets the caller give the
 * header weight so the Add button sits at the end of the row.
 */
@Composable
fun ShortcutsHeader(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(Res.string.nav_shortcuts),
            color = AppTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Medium),
        )
        Text(
            text = "Say a trigger phrase while dictating and its text is pasted instead.",
            color = AppTheme.colorScheme.onBackground.copy(alpha = 0.7f),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * forEach inside the outer scrolling column composes every shortcut at once rather than lazily. An
 * empty list draws nothing, not even a placeholder.
 */
@Composable
fun ShortcutsSection(
    shortcuts: List<Shortcut>,
    onEdit: (Shortcut) -> Unit,
    onDelete: (Shortcut) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        shortcuts.forEach { shortcut ->
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = AppTheme.colorScheme.surface,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // For a trigger brb with the value be right back, the row shows "brb" over
                        // the line → be right back.
                        Text(
                            text = "\"${shortcut.trigger}\"",
                            color = AppTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                        )
                        Text(
                            text = "→ ${shortcut.value}",
                            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // Both callbacks receive the whole Shortcut. The screen then uses all of it
                    // for edit, but only its id for delete.
                    IconButton(onClick = { onEdit(shortcut) }, content = ShortcutsScreenComposables.editIcon)
                    IconButton(onClick = { onDelete(shortcut) }, content = ShortcutsScreenComposables.deleteIcon)
                }
            }
        }
    }
}

/**
 * The templates grid is offered only for a new shortcut; picking one fills both fields.
 */
@Composable
fun AddEditShortcutBody(
    state: ShortcutsState,
    onTriggerChange: (String) -> Unit,
    onValueChange: (String) -> Unit,
    onPickTemplate: (ShortcutTemplate) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (state.editingShortcutId == null) {
            ShortcutTemplatesGrid(onPick = onPickTemplate)
        }
        // Both fields are controlled. A keystroke appears only after the update event changes the
        // state that flows back. The trigger field is single-line, while the pasted text may span
        // several lines.
        OutlinedTextField(
            value = state.draftTrigger,
            onValueChange = onTriggerChange,
            label = { Text("Trigger phrase") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = state.draftValue,
            onValueChange = onValueChange,
            label = { Text("Pasted text") },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
