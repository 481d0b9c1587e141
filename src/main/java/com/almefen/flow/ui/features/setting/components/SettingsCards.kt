/*
 * Builds every public settings row from one private SettingsCard, which places a title and an
 * optional muted description in a column that takes the spare width, then a 16dp gap, then a
 * control slot at the right. Each public card only picks the colours and what goes into that slot:
 * a switch, a button, a menu, a value or nothing. None of them stores the setting; changes go out
 * through callbacks, and the caller passes the new value back in. The dropdown card is the only
 * one with state of its own, a flag for whether its menu is open.
 */
package com.almefen.flow.ui.features.setting.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.almefen.flow.ui.foundation.components.custom.GradientSwitch
import com.almefen.flow.ui.foundation.theme.AppTheme

/**
 * The settings pages are lists of these cards: a title with a short description on the left and
 * the card's control on the right.
 */
@Composable
private fun SettingsCard(
    title: String,
    description: String?,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colorScheme.surface,
    titleColor: Color = AppTheme.colorScheme.onSurface,
    control: @Composable () -> Unit = {},
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the control does not need, so long
            // titles wrap instead of pushing the control off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                    color = titleColor,
                )
                // Only SettingsHighlightedCard passes null here; every other card in this file
                // passes a String, so an empty description still takes a line with its 4dp top
                // padding.
                if (description != null) {
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }
            }
            // The gap is added even when the control slot is empty, as it is for SettingsInfoCard.
            Spacer(Modifier.width(16.dp))
            // The control is placed last, so it sits at the right edge, vertically centred by the
            // Row.
            control()
        }
    }
}

/** A setting switched on or off; [enabled] false shows the switch without taking taps. */
@Composable
fun SettingsToggleCard(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    SettingsCard(title = title, description = description, modifier = modifier) {
        // The names cross over: the card's checked becomes the switch's enabled, and the card's
        // enabled becomes interactive.
        GradientSwitch(enabled = checked, onEnabledChange = onCheckedChange, interactive = enabled)
    }
}

/** A setting changed elsewhere (a dialog, a page): the button opens it. */
@Composable
fun SettingsActionCard(
    title: String,
    description: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the button calls onButtonClick; the rest of the card does not respond to taps.
    SettingsCard(title = title, description = description, modifier = modifier) {
        OutlinedButton(onClick = onButtonClick, shape = RoundedCornerShape(8.dp)) {
            Text(buttonText, color = AppTheme.colorScheme.onSurface)
        }
    }
}

/** An action that cannot be undone (delete, cancel), in the error colour. */
@Composable
fun SettingsDangerCard(
    title: String,
    description: String,
    buttonText: String,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the title and the button text take the error colour; the description keeps the usual
    // muted onSurface.
    SettingsCard(
        title = title,
        description = description,
        modifier = modifier,
        titleColor = AppTheme.colorScheme.error,
    ) {
        // contentColor tints the button's text, so the Text below sets no colour of its own.
        OutlinedButton(
            onClick = onAction,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppTheme.colorScheme.error),
        ) {
            Text(buttonText)
        }
    }
}

/** A value shown for reading only. */
@Composable
fun SettingsInfoCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // With no control passed, the default empty slot leaves just the text and the trailing spacer.
    SettingsCard(title = title, description = description, modifier = modifier)
}

/** A value that stands out (the current plan), on the brand colour. */
@Composable
fun SettingsHighlightedCard(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    // The description is null so that the value on the right is the only other text; the
    // background is primaryVariant at 8% alpha.
    SettingsCard(
        title = title,
        description = null,
        modifier = modifier,
        containerColor = AppTheme.extendedColorScheme.primaryVariant.copy(alpha = 0.08f),
    ) {
        Text(
            text = value,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
            color = AppTheme.extendedColorScheme.primaryVariant,
        )
    }
}

/** One of a few options, picked from a menu under the button that shows the current one. */
@Composable
fun <T> SettingsDropdownCard(
    title: String,
    description: String,
    options: List<T>,
    selectedOption: T,
    onOptionSelected: (T) -> Unit,
    optionLabel: (T) -> String,
    modifier: Modifier = Modifier,
) {
    // The open state lives here and starts closed; it is lost if the card leaves composition.
    var expanded by remember { mutableStateOf(false) }
    SettingsCard(title = title, description = description, modifier = modifier) {
        Box {
            OutlinedButton(onClick = { expanded = true }, shape = RoundedCornerShape(8.dp)) {
                // The label comes from optionLabel(selectedOption), so selectedOption need not be
                // one of options.
                Text("${optionLabel(selectedOption)}  ▾", color = AppTheme.colorScheme.onSurface)
            }
            // Dismissing only closes the menu; onOptionSelected is not called.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Each item closes the menu before reporting its option, and picking the option
                // already shown still calls onOptionSelected; an empty options list opens an empty
                // menu.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(optionLabel(option)) },
                        onClick = {
                            expanded = false
                            onOptionSelected(option)
                        },
                    )
                }
            }
        }
    }
}

/** The title above a page's cards. */
@Composable
fun SettingsPageHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    // The 16dp bottom padding is applied after the caller's modifier, so it sits inside any size
    // or background the caller set.
    Text(
        text = title,
        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
        color = AppTheme.colorScheme.onSurface,
        modifier = modifier.padding(bottom = 16.dp),
    )
}

/** The title and description of a group of cards. */
@Composable
fun SettingsSectionHeader(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // The 4dp spacing separates the title from the description; any space around the header comes
    // from the caller.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            color = AppTheme.colorScheme.onSurface,
        )
        Text(
            text = description,
            style = MaterialTheme.typography.bodySmall,
            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        )
    }
}
