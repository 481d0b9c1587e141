/*
 * Renders a formatting toolbar for a RichTextState editor: a horizontally scrolling row of toggle
 * buttons for bold, italic, underline, strikethrough, bullet and numbered lists and code spans,
 * followed by a copy button that stays fixed at the end. Each toggle reads the current style or
 * list flags from the state to decide whether it is highlighted, and on click calls the matching
 * toggle method on that same state. The copy button runs either the caller's callback or a default
 * that puts the state's Markdown on the clipboard, then shows a "copied" look for two seconds.
 * Thin vertical dividers separate the button groups.
 */
package com.almefen.flow.ui.features.notes.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.FormatListBulleted
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.FormatBold
import androidx.compose.material.icons.outlined.FormatItalic
import androidx.compose.material.icons.outlined.FormatListNumbered
import androidx.compose.material.icons.outlined.FormatStrikethrough
import androidx.compose.material.icons.outlined.FormatUnderlined
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_format_bold
import com.almefen.flow.ui.foundation.resources.cd_format_bullet_list
import com.almefen.flow.ui.foundation.resources.cd_format_code
import com.almefen.flow.ui.foundation.resources.cd_format_italic
import com.almefen.flow.ui.foundation.resources.cd_format_numbered_list
import com.almefen.flow.ui.foundation.resources.cd_format_strikethrough
import com.almefen.flow.ui.foundation.resources.cd_format_underline
import com.almefen.flow.ui.foundation.resources.copy_copied
import com.almefen.flow.ui.foundation.resources.copy_label
import com.almefen.flow.ui.foundation.theme.AppTheme
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource

/**
 * Every highlight is read straight from richTextState on each recomposition, so the toolbar holds
 * no formatting state of its own and simply mirrors whatever the editor reports for the current
 * selection or cursor.
 */
@Composable
fun RichTextToolbar(
    richTextState: RichTextState,
    modifier: Modifier = Modifier,
    showBackground: Boolean = false,
    onCopy: (() -> Unit)? = null,
) {
    val clipboardManager = LocalClipboardManager.current

    // The caller's modifier comes first in both branches, so any padding the caller passed sits
    // outside the translucent background, while the 4dp and 2dp inner padding sits inside it.
    val containerModifier =
        if (showBackground) {
            modifier
                .background(
                    color = AppTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
                    shape = RoundedCornerShape(10.dp),
                )
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 2.dp)
        } else {
            modifier.fillMaxWidth()
        }

    // A non-null onCopy replaces the default entirely. The default lambda is remembered with the
    // clipboard manager and state as keys, so the same instance is reused until either of them
    // changes.
    val copyAction = onCopy ?: remember(clipboardManager, richTextState) {
        {
            // The clipboard receives the Markdown serialization of the whole state rather than its
            // plain text, so styles travel as Markdown syntax.
            val markdown = richTextState.toMarkdown()
            clipboardManager.setText(AnnotatedString(markdown))
        }
    }

    Row(
        modifier = containerModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this scrolling row only the width left after the trailing divider and
        // copy button are measured. When the buttons overflow, they scroll and the copy button
        // stays visible.
        LazyRow(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The button counts as selected only when the weight equals Bold exactly. A run in
            // another weight, such as SemiBold, shows as unselected, and clicking it toggles Bold.
            item {
                ToolbarIconButton(
                    icon = Icons.Outlined.FormatBold,
                    contentDescription = stringResource(Res.string.cd_format_bold),
                    isSelected = richTextState.currentSpanStyle.fontWeight == FontWeight.Bold,
                    onClick = {
                        richTextState.toggleSpanStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    },
                )
            }

            item {
                ToolbarIconButton(
                    icon = Icons.Outlined.FormatItalic,
                    contentDescription = stringResource(Res.string.cd_format_italic),
                    isSelected = richTextState.currentSpanStyle.fontStyle == FontStyle.Italic,
                    onClick = {
                        richTextState.toggleSpanStyle(SpanStyle(fontStyle = FontStyle.Italic))
                    },
                )
            }

            // A decoration can combine underline and line-through, so contains is used instead of
            // equality. With no decoration set, the safe call yields null, and == true turns that
            // into false.
            item {
                ToolbarIconButton(
                    icon = Icons.Outlined.FormatUnderlined,
                    contentDescription = stringResource(Res.string.cd_format_underline),
                    isSelected =
                        richTextState.currentSpanStyle.textDecoration
                            ?.contains(TextDecoration.Underline) == true,
                    onClick = {
                        richTextState.toggleSpanStyle(SpanStyle(textDecoration = TextDecoration.Underline))
                    },
                )
            }

            // Toggling line-through passes only LineThrough, and the selected check uses the same
            // contains test as underline, so a run that has both decorations lights up both
            // buttons.
            item {
                ToolbarIconButton(
                    icon = Icons.Outlined.FormatStrikethrough,
                    contentDescription = stringResource(Res.string.cd_format_strikethrough),
                    isSelected =
                        richTextState.currentSpanStyle.textDecoration
                            ?.contains(TextDecoration.LineThrough) == true,
                    onClick = {
                        richTextState.toggleSpanStyle(SpanStyle(textDecoration = TextDecoration.LineThrough))
                    },
                )
            }

            item { ToolbarDivider() }

            // The list buttons read isUnorderedList and isOrderedList from the state, so the
            // highlight follows whichever list type the editor reports at the cursor.
            item {
                ToolbarIconButton(
                    icon = Icons.AutoMirrored.Outlined.FormatListBulleted,
                    contentDescription = stringResource(Res.string.cd_format_bullet_list),
                    isSelected = richTextState.isUnorderedList,
                    onClick = {
                        richTextState.toggleUnorderedList()
                    },
                )
            }

            item {
                ToolbarIconButton(
                    icon = Icons.Outlined.FormatListNumbered,
                    contentDescription = stringResource(Res.string.cd_format_numbered_list),
                    isSelected = richTextState.isOrderedList,
                    onClick = {
                        richTextState.toggleOrderedList()
                    },
                )
            }

            item { ToolbarDivider() }

            // Code is a separate flag on the state, isCodeSpan, rather than a SpanStyle field, so
            // it has its own toggle instead of toggleSpanStyle.
            item {
                ToolbarIconButton(
                    icon = Icons.Outlined.Code,
                    contentDescription = stringResource(Res.string.cd_format_code),
                    isSelected = richTextState.isCodeSpan,
                    onClick = {
                        richTextState.toggleCodeSpan()
                    },
                )
            }
        }

        // This divider sits outside the LazyRow, so it stays beside the copy button instead of
        // scrolling away with the format buttons.
        ToolbarDivider()

        CopyNoteButton(onCopy = copyAction)
    }
}

/**
 * Holds its own copied flag, so the feedback is local to this button and is lost if the button
 * leaves composition.
 */
@Composable
private fun CopyNoteButton(onCopy: () -> Unit) {
    var copied by remember { mutableStateOf(false) }

    // Reset the "copied" feedback after a short delay
    LaunchedEffect(copied) {
        // Keyed on copied, the effect restarts each time the flag changes. Going to true waits
        // 2000 ms, then clears the flag, and the relaunch caused by false does nothing. A second
        // click while the flag is still true leaves the key unchanged, so the two seconds still
        // count from the first click.
        if (copied) {
            delay(2000)
            copied = false
        }
    }

    // The green tint at 10% alpha marks the copied state. Clipping to the same 6dp shape as the
    // background keeps the click ripple inside the rounded corners.
    Row(
        modifier =
            Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(
                    if (copied) Color(0xFF388E3C).copy(alpha = 0.1f)
                    else AppTheme.colorScheme.surfaceVariant.copy(alpha = 0.2f),
                    RoundedCornerShape(6.dp)
                )
                .clickable {
                    // The copy runs before the flag is set, so if onCopy throws, the button never
                    // shows the copied state.
                    onCopy()
                    copied = true
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Outlined.ContentCopy,
            contentDescription = stringResource(Res.string.copy_label),
            modifier = Modifier.size(14.dp),
            tint = if (copied) Color(0xFF388E3C) else AppTheme.colorScheme.onSurface.copy(alpha = 0.5f)
        )
        // The label swaps between the copy and copied strings, while the icon keeps the copy label
        // as its content description in both states.
        Text(
            text = if (copied) stringResource(Res.string.copy_copied) else stringResource(Res.string.copy_label),
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
            color = if (copied) Color(0xFF388E3C) else AppTheme.colorScheme.onSurface.copy(alpha = 0.5f)
        )
    }
}

/**
 * Focus is turned off on the button, so pressing it does not take focus away from whatever element
 * holds it, such as the text field being edited.
 */
@Composable
private fun ToolbarIconButton(
    icon: ImageVector,
    contentDescription: String?,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(32.dp).focusProperties { canFocus = false },
        colors =
            IconButtonDefaults.iconButtonColors(
                containerColor =
                    if (isSelected) {
                        AppTheme.colorScheme.primary.copy(alpha = 0.15f)
                    } else {
                        Color.Transparent
                    },
                contentColor =
                    if (isSelected) {
                        AppTheme.colorScheme.primary
                    } else {
                        AppTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                    },
            ),
    ) {
        // The icon is 18dp inside a 32dp button, which leaves 7dp of container on each side for
        // the selected tint to show around it.
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(18.dp),
        )
    }
}

@Composable
private fun ToolbarDivider() {
    // Each divider takes 5dp of row width: 1dp for the line plus 2dp of padding on each side. Its
    // 18dp height matches the toolbar icons.
    Box(
        modifier =
            Modifier
                .padding(horizontal = 2.dp)
                .width(1.dp)
                .height(18.dp)
                .background(AppTheme.colorScheme.outline.copy(alpha = 0.15f)),
    )
}
