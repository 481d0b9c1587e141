/*
 * Renders the dictionary page from the view model's state and sends every user action back as a
 * DictionaryEvent; it never edits entries itself. Loading is requested when the screen enters
 * composition, and effects are collected for as long as it stays. The search text narrows the
 * shown list locally, and two state fields decide whether the add or the edit dialog is open, each
 * wired to its own set of events.
 */
package com.almefen.flow.ui.features.dictionary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.domain.dictionary.entities.DictionaryEntry
import com.almefen.flow.core.presentation.features.dictionary.DictionaryEvent
import com.almefen.flow.core.presentation.features.dictionary.DictionaryViewModel
import com.almefen.flow.ui.features.root.LocalSnackbarHostState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_search
import com.almefen.flow.ui.foundation.resources.nav_dictionary
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Words the speech-to-text should know, and misspellings it should correct: a searchable list with
 * an enable switch, edit and delete per entry, and one dialog for adding and one for editing.
 */
@Composable
fun DictionaryScreen(
    viewModel: DictionaryViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current

    // Runs once each time the screen enters composition, so coming back to it reloads the entries.
    LaunchedEffect(Unit) {
        viewModel.onEvent(DictionaryEvent.LoadEntries)
    }
    // Keyed on the view model, so collection restarts if a different one is passed and stops when
    // the screen leaves; each effect goes to DictionaryScreenDictionaryScreenEffectClosure
    // together with the snackbar host from the composition.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect(DictionaryScreenDictionaryScreenEffectClosure(snackbarHostState))
    }

    // The query only narrows what is shown; the view model keeps every entry.
    val query = state.searchQuery.trim()
    // Matches the term or the misspelling case-insensitively, and a null misspelling counts as no
    // match through == true; the query " cat " is trimmed to "cat", which matches the entry
    // "Concatenate", and a blank query shows every entry.
    val entries = state.entries.filter {
        query.isEmpty() || it.term.contains(query, ignoreCase = true) ||
            it.misspelling?.contains(query, ignoreCase = true) == true
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
            .padding(horizontal = 32.dp, vertical = 24.dp),
    ) {
        // The title takes the remaining width through weight, which pushes the Add button to the
        // right edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(Res.string.nav_dictionary),
                color = AppTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.Medium),
                modifier = Modifier.weight(1f),
            )
            // Only asks the view model to open the add dialog; the dialog appears once
            // state.showAddDialog turns true.
            Button(onClick = { viewModel.onEvent(DictionaryEvent.ShowAddDialog) }) {
                Text("Add new")
            }
        }
        Spacer(Modifier.height(16.dp))
        // Shows the untrimmed query so typed spaces stay in the field, while the filter above uses
        // the trimmed form.
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = { viewModel.onEvent(DictionaryEvent.SearchEntries(it)) },
            placeholder = { Text(stringResource(Res.string.cd_search)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(16.dp))
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keys are entry ids, which must be unique in the filtered list because the lazy list
            // throws on a repeated key; the keys also let rows move with their entries as the
            // filter changes.
            items(entries, key = { it.id }) { entry ->
                DictionaryEntryRow(
                    entry = entry,
                    onToggle = { viewModel.onEvent(DictionaryEvent.ToggleEntry(entry.id, it)) },
                    onEdit = { viewModel.onEvent(DictionaryEvent.ShowEditDialog(entry.id)) },
                    onDelete = { viewModel.onEvent(DictionaryEvent.DeleteEntry(entry.id)) },
                )
            }
        }
    }

    // Every field and the saving flag come from state, so typed text appears only because each
    // change goes back through an Update event.
    if (state.showAddDialog) {
        DictionaryEntryDialog(
            title = "Add to dictionary",
            term = state.addDialogTerm,
            misspelling = state.addDialogMisspelling,
            isCorrectionMode = state.addDialogIsCorrectionMode,
            isSaving = state.isSaving,
            onTermChange = { viewModel.onEvent(DictionaryEvent.UpdateAddDialogTerm(it)) },
            onMisspellingChange = { viewModel.onEvent(DictionaryEvent.UpdateAddDialogMisspelling(it)) },
            onCorrectionModeChange = { viewModel.onEvent(DictionaryEvent.ToggleAddDialogCorrectionMode(it)) },
            onSubmit = { viewModel.onEvent(DictionaryEvent.SubmitAddDialog) },
            onDismiss = { viewModel.onEvent(DictionaryEvent.DismissAddDialog) },
        )
    }
    // Open while an entry is being edited; the dialog's fields come from the separate edit-dialog
    // state, not from editingEntry itself.
    if (state.editingEntry != null) {
        DictionaryEntryDialog(
            title = "Edit entry",
            term = state.editDialogTerm,
            misspelling = state.editDialogMisspelling,
            isCorrectionMode = state.editDialogIsCorrectionMode,
            isSaving = state.isSaving,
            onTermChange = { viewModel.onEvent(DictionaryEvent.UpdateEditDialogTerm(it)) },
            onMisspellingChange = { viewModel.onEvent(DictionaryEvent.UpdateEditDialogMisspelling(it)) },
            onCorrectionModeChange = { viewModel.onEvent(DictionaryEvent.ToggleEditDialogCorrectionMode(it)) },
            onSubmit = { viewModel.onEvent(DictionaryEvent.SubmitEditDialog) },
            onDismiss = { viewModel.onEvent(DictionaryEvent.DismissEditDialog) },
        )
    }
}

/**
 * One entry as a card, with its label, enable switch, and edit and delete buttons, each forwarding
 * to the callbacks the list passes in.
 */
@Composable
private fun DictionaryEntryRow(
    entry: DictionaryEntry,
    onToggle: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = AppTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A correction reads "misspelling → term"; a plain term is shown alone.
            Text(
                text = entry.misspelling?.let { "$it → ${entry.term}" } ?: entry.term,
                color = AppTheme.colorScheme.onSurface.copy(alpha = if (entry.isEnabled) 1f else 0.5f),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f),
            )
            // The switch reports the new checked value, which the caller wraps in ToggleEntry with
            // this entry's id; a disabled entry's label is drawn at half opacity above.
            Switch(checked = entry.isEnabled, onCheckedChange = onToggle)
            Spacer(Modifier.width(8.dp))
            // Edit only asks the view model to open the edit dialog for this entry; delete sends
            // DeleteEntry straight away, with no confirmation on this screen.
            IconButton(onClick = onEdit, content = ComposableSingletons.editIconLambda)
            IconButton(onClick = onDelete, content = ComposableSingletons.deleteIconLambda)
        }
    }
}

/**
 * Add and edit share this dialog; the misspelling field shows only in correction mode. Submitting
 * a blank term (or a blank misspelling in correction mode) leaves it open, as the view model
 * refuses it.
 */
@Composable
private fun DictionaryEntryDialog(
    title: String,
    term: String,
    misspelling: String,
    isCorrectionMode: Boolean,
    isSaving: Boolean,
    onTermChange: (String) -> Unit,
    onMisspellingChange: (String) -> Unit,
    onCorrectionModeChange: (Boolean) -> Unit,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Dismissing by Cancel, back or a click outside always goes to onDismiss; Save is disabled
    // while saving, but dismissing is not.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Correct a misspelling", modifier = Modifier.weight(1f))
                    Switch(checked = isCorrectionMode, onCheckedChange = onCorrectionModeChange)
                }
                // Shown above the term field, so in correction mode the dialog reads the wrong
                // spelling first and then the correct one.
                if (isCorrectionMode) {
                    OutlinedTextField(
                        value = misspelling,
                        onValueChange = onMisspellingChange,
                        label = { Text("Misspelling") },
                        singleLine = true,
                    )
                }
                // The same field holds the term in both modes; only its label changes, to Correct
                // spelling when a misspelling is being fixed.
                OutlinedTextField(
                    value = term,
                    onValueChange = onTermChange,
                    label = { Text(if (isCorrectionMode) "Correct spelling" else "Word or phrase") },
                    singleLine = true,
                )
            }
        },
        confirmButton = {
            Button(onClick = onSubmit, enabled = !isSaving) { Text("Save") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = ComposableSingletons.cancelTextLambda)
        },
    )
}
