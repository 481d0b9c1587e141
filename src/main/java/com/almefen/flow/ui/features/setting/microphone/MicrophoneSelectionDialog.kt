/*
 * Shows a modal dialog that lists capture devices as radio rows and passes each choice up to the
 * caller, without keeping any state of its own. Tapping a row or its radio sends that microphone
 * to onMicrophoneSelected. The radio only moves once the caller feeds the choice back through
 * selectedMicrophone. Back, an outside tap, the header button and the footer text button all call
 * onDismiss. Only the filled footer button calls onConfirm, so the caller must already hold the
 * pick by the time it fires.
 */
package com.almefen.flow.ui.features.setting.microphone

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
import com.almefen.flow.core.domain.audio.entities.Microphone
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.microphone_description
import com.almefen.flow.ui.foundation.resources.microphone_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/** Lists the capture devices; a pick is kept only when saved. */
@Composable
fun MicrophoneSelectionDialog(
    microphones: List<Microphone>,
    selectedMicrophone: Microphone?,
    onMicrophoneSelected: (Microphone) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The fixed contents of the three buttons are taken from this shared object instead of being
    // built inline on each composition.
    val singletons = `ComposableSingletons$MicrophoneSelectionDialogKt`
    // Back and outside taps arrive here as onDismiss, which is the same callback the two text
    // buttons use.
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier.width(440.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
        ) {
            // Spacing of 12dp separates the header, the description, the device list and the
            // footer.
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) lets the title take the spare width, which pushes the header
                    // button to the right edge.
                    Text(
                        text = stringResource(Res.string.microphone_title),
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                        color = AppTheme.colorScheme.onSurface,
                        modifier = Modifier.weight(1f),
                    )
                    // This header button dismisses exactly as the footer's text button does.
                    TextButton(onClick = onDismiss, content = singletons.`lambda$86698985`)
                }
                Text(
                    text = stringResource(Res.string.microphone_description),
                    style = MaterialTheme.typography.bodySmall,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                )
                // The list is capped at 320dp, and longer lists scroll inside the card. An empty
                // list leaves only the header, the description and the buttons.
                LazyColumn(modifier = Modifier.heightIn(max = 320.dp)) {
                    // Rows are keyed by id, so ids must be unique in the list, because LazyColumn
                    // rejects a key it has already used. The key also lets a row keep its state
                    // when the list is reordered.
                    items(microphones, key = { it.id }) { microphone ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { onMicrophoneSelected(microphone) }
                                .padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A row counts as selected when the ids match, not the objects. An
                            // equal-id Microphone from a freshly loaded list therefore still marks
                            // this row. The radio and the whole row report the same microphone.
                            RadioButton(
                                selected = microphone.id == selectedMicrophone?.id,
                                onClick = { onMicrophoneSelected(microphone) },
                            )
                            Text(
                                text = microphone.name,
                                style = MaterialTheme.typography.bodyMedium,
                                color = AppTheme.colorScheme.onSurface,
                            )
                        }
                    }
                }
                // Buttons are packed at the end with 8dp gaps: dismiss first, confirm last.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                ) {
                    TextButton(onClick = onDismiss, content = singletons.`lambda$2000734354`)
                    // onConfirm takes no argument, so the saved pick is whatever the caller last
                    // received through onMicrophoneSelected.
                    Button(
                        onClick = onConfirm,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.extendedColorScheme.primaryVariant),
                        content = singletons.`lambda$-1082526695`,
                    )
                }
            }
        }
    }
}
