/*
 * Two language dialogs share LanguageDialogFrame, which provides the card, a title row with a
 * close button and an optional description, and LanguageRow, which provides a clickable row with a
 * control before the flag and name. LanguageSelectionDialog takes several languages plus
 * auto-detect and reports changes one at a time through callbacks. It never updates its own lists;
 * the caller passes the new selection back in. LanguagePickerDialog reports one language per tap.
 * In both dialogs, languages are matched by code rather than by instance, and only onDismiss
 * closes anything.
 */
package com.almefen.flow.ui.features.setting.language

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.ui.features.setting.components.SettingsToggleCard
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.language_auto_detect
import com.almefen.flow.ui.foundation.resources.language_auto_detect_desc
import com.almefen.flow.ui.foundation.resources.language_dialog_description
import com.almefen.flow.ui.foundation.resources.language_dialog_title
import com.almefen.flow.ui.foundation.resources.language_picker_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/** Several dictation languages and auto-detect; the choice is kept only when saved. */
@Composable
fun LanguageSelectionDialog(
    languages: List<Language>,
    selectedLanguages: List<Language>,
    autoDetectEnabled: Boolean,
    onLanguageToggle: (Language) -> Unit,
    onAutoDetectToggle: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The close button's content is a shared lambda; the frame wires it to onDismiss.
    LanguageDialogFrame(
        title = stringResource(Res.string.language_dialog_title),
        description = stringResource(Res.string.language_dialog_description),
        onDismiss = onDismiss,
        close = ComposableSingletons.close,
    ) {
        // The toggle only reports the new value; the checked state changes once the caller passes
        // autoDetectEnabled back.
        SettingsToggleCard(
            title = stringResource(Res.string.language_auto_detect),
            description = stringResource(Res.string.language_auto_detect_desc),
            checked = autoDetectEnabled,
            onCheckedChange = onAutoDetectToggle,
        )
        HorizontalDivider()
        // The height is capped at 320dp, so a long list scrolls inside the dialog and the save
        // button stays visible.
        LazyColumn(modifier = Modifier.heightIn(max = 320.dp)) {
            // code is the item key, so it must be unique in languages; LazyColumn rejects a key
            // that is used twice.
            items(languages, key = { it.code }) { language ->
                val selected = selectedLanguages.any { it.code == language.code }
                // Tapping the row or the checkbox both send the same toggle, so either one flips
                // the language.
                LanguageRow(language = language, onClick = { onLanguageToggle(language) }) {
                    Checkbox(checked = selected, onCheckedChange = { onLanguageToggle(language) })
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        ) {
            Button(
                onClick = onConfirm,
                enabled = autoDetectEnabled || selectedLanguages.isNotEmpty(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.extendedColorScheme.primaryVariant),
                content = ComposableSingletons.gradientSave,
            )
        }
    }
}

/** One language, picked at once (the translation target). */
@Composable
fun LanguagePickerDialog(
    languages: List<Language>,
    selectedLanguage: Language?,
    onLanguageSelected: (Language) -> Unit,
    onDismiss: () -> Unit,
) {
    // There is no description and no confirm step; each tap reports its choice at once.
    LanguageDialogFrame(
        title = stringResource(Res.string.language_picker_title),
        description = null,
        onDismiss = onDismiss,
        close = ComposableSingletons.secondClose,
    ) {
        // The list can be taller here (360dp) because this dialog has no toggle or footer above or
        // below it.
        LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
            items(languages, key = { it.code }) { language ->
                LanguageRow(language = language, onClick = { onLanguageSelected(language) }) {
                    // A null selectedLanguage leaves every radio button off; tapping the one
                    // already selected still calls onLanguageSelected.
                    RadioButton(selected = language.code == selectedLanguage?.code, onClick = { onLanguageSelected(language) })
                }
            }
        }
    }
}

/**
 * The shared dialog chrome: a 440dp card with the title and close button in one row, the
 * description if any, then the caller's content, all spaced 12dp apart.
 */
@Composable
private fun LanguageDialogFrame(
    title: String,
    description: String?,
    onDismiss: () -> Unit,
    close: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    content: @Composable () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.width(440.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
        ) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                        color = AppTheme.colorScheme.onSurface,
                        modifier = Modifier.weight(1f),
                    )
                    TextButton(onClick = onDismiss, content = close)
                }
                // A null description takes no space, so the content follows the title row
                // directly.
                if (description != null) {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    )
                }
                // content runs inside the Column, so each of its children gets the same 12dp
                // spacing.
                content()
            }
        }
    }
}

@Composable
private fun LanguageRow(
    language: Language,
    onClick: () -> Unit,
    control: @Composable () -> Unit,
) {
    // clip comes before clickable so the press ripple has rounded corners; padding comes after it,
    // so the padding is part of the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The control comes first, so checkboxes and radio buttons line up on the left edge.
        control()
        Text(
            text = "${language.flag}  ${language.name}",
            style = MaterialTheme.typography.bodyMedium,
            color = AppTheme.colorScheme.onSurface,
        )
    }
}
