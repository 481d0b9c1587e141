/*
 * Renders a mobile shortcuts screen: a header, an add button, the list of shortcuts and a modal
 * bottom sheet for adding or editing one. State flows one way, from ShortcutsViewModel's state
 * flow into the composables, while every user action goes back as a ShortcutsEvent through
 * onEvent. Whether the sheet is shown is local Compose state, shared between the click handlers
 * and the collector of the view model's effects. ShortcutEditSheet holds no state of its own; it
 * reads the draft fields from ShortcutsState and reports every change through callbacks.
 */
package com.almefen.flow.ui.features.shortcuts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsEvent
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsState
import com.almefen.flow.core.presentation.features.shortcuts.ShortcutsViewModel
import com.almefen.flow.ui.features.root.LocalSnackbarHostState
import com.almefen.flow.ui.foundation.components.bottomSafeAreaPadding
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.shortcuts_add_shortcut
import com.almefen.flow.ui.foundation.resources.shortcuts_add_title
import com.almefen.flow.ui.foundation.resources.shortcuts_edit_title
import com.almefen.flow.ui.foundation.resources.shortcuts_save
import com.almefen.flow.ui.foundation.theme.AppTheme

@Composable
fun MobileShortcutsSection(
    viewModel: ShortcutsViewModel = koinViewModel(),
) {
    // Collection follows the lifecycle, so state updates are not collected while the lifecycle is
    // below the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    // The MutableState holder is kept under a name, not only delegated, so that the same object
    // can be handed to the effect collector below while showSheet reads and writes it here.
    val showSheetState = remember { mutableStateOf(false) }
    var showSheet by showSheetState

    // Keyed on Unit, LoadShortcuts is sent once each time this section enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(ShortcutsEvent.LoadShortcuts)
    }
    // Keyed on the view model, so collection restarts only if a different instance is passed in.
    // collect suspends for as long as the effect stays in composition.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect(
            MobileShortcutsSectionMobileShortcutsSectionEffectClosure(snackbarHostState, showSheetState)
        )
    }

    val shortcuts = state.shortcuts

    Column(modifier = Modifier.fillMaxWidth()) {
        ShortcutsHeader()

        Spacer(Modifier.height(20.dp))

        // CancelEdit is sent before the sheet opens, so the sheet starts from whatever draft and
        // editing id the view model holds after a cancel. The sheet picks its add or edit wording
        // from that editing id.
        Button(
            onClick = {
                viewModel.onEvent(ShortcutsEvent.CancelEdit)
                showSheet = true
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colorScheme.primary),
        ) {
            Icon(
                imageVector = Icons.Outlined.Add,
                contentDescription = null,
                modifier = Modifier.height(20.dp),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(resource = Res.string.shortcuts_add_shortcut),
                fontWeight = FontWeight.Medium,
            )
        }

        Spacer(Modifier.height(28.dp))

        // Edit sends StartEdit before showing the sheet, so the sheet reads that shortcut's state.
        // Delete sends only the shortcut's id and never opens the sheet.
        ShortcutsSection(
            shortcuts = shortcuts,
            onEdit = { shortcut ->
                viewModel.onEvent(ShortcutsEvent.StartEdit(shortcut))
                showSheet = true
            },
            onDelete = { shortcut ->
                viewModel.onEvent(ShortcutsEvent.DeleteShortcut(shortcut.id))
            },
        )
    }

    // The sheet is only in composition while showSheet is true, so each opening creates a fresh
    // sheet state.
    if (showSheet) {
        ShortcutEditSheet(
            state = state,
            onTriggerChange = { viewModel.onEvent(ShortcutsEvent.UpdateDraftTrigger(it)) },
            onValueChange = { viewModel.onEvent(ShortcutsEvent.UpdateDraftValue(it)) },
            onPickTemplate = { template ->
                viewModel.onEvent(ShortcutsEvent.UpdateDraftTrigger(template.trigger))
                viewModel.onEvent(ShortcutsEvent.UpdateDraftValue(template.value))
            },
            onSave = { viewModel.onEvent(ShortcutsEvent.SaveShortcut) },
            onDismiss = {
                showSheet = false
                viewModel.onEvent(ShortcutsEvent.CancelEdit)
            },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ShortcutEditSheet(
    state: ShortcutsState,
    onTriggerChange: (String) -> Unit,
    onValueChange: (String) -> Unit,
    onPickTemplate: (ShortcutTemplate) -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open fully and drag straight to
    // hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A non-null editingShortcutId means edit mode. It switches both the title and the save button
    // label.
    val isEditing = state.editingShortcutId != null
    // isNotBlank treats whitespace-only text as empty. For example, a trigger of "  " with the
    // value "hello" leaves canSave false.
    val canSave = state.draftTrigger.isNotBlank() && state.draftValue.isNotBlank()

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = AppTheme.colorScheme.surface,
        dragHandle = @Composable {
            // A custom handle replaces the default one and takes its color from onSurfaceVariant.
            // Its content is empty.
            Surface(
                modifier = Modifier.padding(vertical = 12.dp),
                color = AppTheme.colorScheme.onSurfaceVariant,
                shape = RoundedCornerShape(8.dp),
                content = {},
            )
        },
        modifier = Modifier.bottomSafeAreaPadding(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp),
        ) {
            // The title is chosen at each recomposition from isEditing, so it changes as soon as
            // editingShortcutId does.
            Text(
                text = if (isEditing) {
                    stringResource(resource = Res.string.shortcuts_edit_title)
                } else {
                    stringResource(resource = Res.string.shortcuts_add_title)
                },
                color = AppTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Medium),
            )

            Spacer(Modifier.height(20.dp))

            AddEditShortcutBody(
                state = state,
                onTriggerChange = onTriggerChange,
                onValueChange = onValueChange,
                onPickTemplate = onPickTemplate,
            )

            Spacer(Modifier.height(24.dp))

            // onSave only forwards SaveShortcut. Nothing in this button hides the sheet or clears
            // the draft.
            Button(
                onClick = onSave,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = canSave,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colorScheme.primary,
                ),
            ) {
                // In add mode the label reuses the add-shortcut string from the main screen
                // button, and in edit mode it shows the save string.
                Text(
                    text = if (isEditing) {
                        stringResource(resource = Res.string.shortcuts_save)
                    } else {
                        stringResource(resource = Res.string.shortcuts_add_shortcut)
                    },
                    color = AppTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
