/*
 * Draws chat lines as bubbles. ChatBubble works out from the neighbouring messages whether a line
 * opens or closes a run of same-side lines. ChatMessageItem turns that into corner radii, picks
 * colours from the line's flags, and lays out the recording dot, icon, text and key caps.
 */
package com.almefen.flow.ui.features.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.chat.MessageIcon
import com.almefen.flow.core.presentation.features.chat.MessageType
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.check_small
import com.almefen.flow.ui.foundation.resources.ic_microphone
import com.almefen.flow.ui.foundation.resources.settings
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Used at full strength for success text and icons, and at 10% alpha for the success background.
 */
private val SuccessColor = Color(0xFF388E3C)

/**
 * The when covers each MessageIcon value, so a new value fails to compile until it gets a drawable
 * here.
 */
fun MessageIcon.toResIcon(): DrawableResource = when (this) {
    MessageIcon.CHECK -> Res.drawable.check_small
    MessageIcon.MIC -> Res.drawable.ic_microphone
    MessageIcon.SETTINGS -> Res.drawable.settings
}

/**
 * One line of a chat, grouped with its neighbours: consecutive lines from the same side form a
 * group whose inner corners are tighter.
 */
@Composable
fun ChatBubble(
    message: ChatMessage,
    previousMessage: ChatMessage?,
    nextMessage: ChatMessage?,
) {
    // A null neighbour differs from any type, so a line at either end of the list always opens or
    // closes its group; for APP, APP, USER the second APP gets isStartGroup false and isEndGroup
    // true.
    ChatMessageItem(
        chatMessage = message,
        isStartGroup = previousMessage?.type != message.type,
        isEndGroup = nextMessage?.type != message.type,
    )
}

/**
 * App lines sit on the left with their icon, user lines on the right. Success lines are green and
 * error lines red; a transcription is set in italics, a recording line shows a red dot, and the
 * hotkeys show as key caps under the text.
 */
@Composable
fun ChatMessageItem(
    chatMessage: ChatMessage,
    isStartGroup: Boolean,
    isEndGroup: Boolean,
) {
    val isApp = chatMessage.type == MessageType.APP
    val big = 16.dp
    val small = 4.dp
    // Arguments run top-start, top-end, bottom-end, bottom-start, so only the corners on the
    // bubble's own side tighten; three APP lines in a row give top-left 16 and bottom-left 4, then
    // 4 and 4, then 4 and 16.
    val shape = if (isApp) {
        RoundedCornerShape(if (isStartGroup) big else small, big, big, if (isEndGroup) big else small)
    } else {
        RoundedCornerShape(big, if (isStartGroup) big else small, if (isEndGroup) big else small, big)
    }
    // Error wins over success, and both win over the side's usual colour, so a line flagged as
    // both is drawn as an error.
    val contentColor = when {
        chatMessage.error -> AppTheme.colorScheme.error
        chatMessage.success -> SuccessColor
        isApp -> AppTheme.colorScheme.onSurface
        else -> AppTheme.colorScheme.onPrimaryContainer
    }
    val background = when {
        chatMessage.error -> AppTheme.colorScheme.error.copy(alpha = 0.1f)
        chatMessage.success -> SuccessColor.copy(alpha = 0.1f)
        isApp -> AppTheme.colorScheme.surface
        else -> AppTheme.colorScheme.primaryContainer
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isApp) Arrangement.Start else Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // A line with no text and no hotkeys still takes a full-width row but draws no bubble.
        if (chatMessage.text.isEmpty() && chatMessage.hotkeys.isEmpty()) return@Row
        // The width is capped at 460 dp, so long text wraps instead of spanning the whole row.
        Column(
            modifier = Modifier
                .widthIn(max = 460.dp)
                .background(background, shape)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The dot comes first, before the icon and the text.
                if (chatMessage.isRecording) {
                    Box(Modifier.size(8.dp).background(AppTheme.colorScheme.error, CircleShape))
                }
                // Icons show on APP lines only; a user line's icon is ignored.
                chatMessage.icon?.takeIf { isApp }?.let { icon ->
                    Icon(
                        painter = painterResource(icon.toResIcon()),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = contentColor,
                    )
                }
                // Empty text is skipped, so a hotkeys-only line shows just the caps row, plus any
                // dot or icon above it.
                if (chatMessage.text.isNotEmpty()) {
                    Text(
                        text = chatMessage.text,
                        color = contentColor,
                        fontSize = 14.sp,
                        fontStyle = if (chatMessage.transcription) FontStyle.Italic else FontStyle.Normal,
                    )
                }
            }
            if (chatMessage.hotkeys.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // A "+" goes between caps and never before the first, so ["Ctrl", "Shift"]
                    // reads Ctrl + Shift.
                    chatMessage.hotkeys.forEachIndexed { index, key ->
                        if (index > 0) Text("+", color = contentColor.copy(alpha = 0.6f), fontSize = 12.sp)
                        Text(
                            text = key,
                            modifier = Modifier
                                .background(AppTheme.colorScheme.surfaceVariant, RoundedCornerShape(6.dp))
                                .padding(horizontal = 8.dp, vertical = 3.dp),
                            color = AppTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}
