/*
 * Renders a chat transcript that shows messages present at first composition at once, then reveals
 * later arrivals one at a time with pauses based on their length. Two effects work in a chain: the
 * first advances visibleMessageCount, which changes visibleMessages and restarts the second. The
 * second picks a scroll target (a scroll anchor, a section start or the latest message) and then
 * records previousVisibleMessageCount for the next pass. The footer is composed only once the
 * reveal has caught up with the full list.
 */
package com.almefen.flow.ui.features.chat

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.ui.foundation.theme.AppTheme
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

private const val MIN_MESSAGE_REVEAL_DELAY_MS = 500L
private const val MAX_MESSAGE_REVEAL_DELAY_MS = 950L
private const val MESSAGE_REVEAL_DELAY_PER_CHAR_MS = 14L
private const val SECTION_MESSAGE_REVEAL_DELAY_MS = 250L

@Composable
fun ChatMessageLayout(
    messages: List<ChatMessage>,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit,
    footer: @Composable () -> Unit,
) {
    val listState = rememberLazyListState()
    // Starting at messages.size means the initial list appears without any reveal animation. The
    // value is remembered without a key, so it survives later changes to messages.
    var visibleMessageCount by remember { mutableIntStateOf(messages.size) }
    // This is the visible count seen by the last completed scroll pass. It marks where the newly
    // revealed messages begin.
    var previousVisibleMessageCount by remember { mutableIntStateOf(messages.size) }
    // take() builds a new list on each recomposition. List equality is structural, so the effect
    // keyed on it restarts only when the visible content actually changes.
    val visibleMessages = messages.take(visibleMessageCount)
    val allMessagesVisible = visibleMessageCount == messages.size

    LaunchedEffect(messages) {
        // If the list shrank or kept its size, the count snaps straight to the new size with no
        // pauses. This covers cleared or replaced transcripts.
        if (messages.size <= visibleMessageCount) {
            visibleMessageCount = messages.size
            return@LaunchedEffect
        }

        // Reveal new messages one by one, pausing after each according to its length.
        for (messageIndex in visibleMessageCount + 1..messages.size) {
            visibleMessageCount = messageIndex
            val revealedMessage = messages[messageIndex - 1]
            // The pause follows each revealed message and is sized by that message. No pause is
            // added after the last one, because nothing else waits on it.
            if (messageIndex < messages.size) {
                delay(revealDelayMillis(revealedMessage))
            }
        }
    }

    LaunchedEffect(visibleMessages) {
        if (visibleMessages.isNotEmpty()) {
            val latestMessageIndex = visibleMessages.lastIndex
            // If fewer messages are visible than last time, the list was replaced. In that case
            // every visible message is treated as new.
            val replacedMessages = visibleMessages.size < previousVisibleMessageCount
            val firstNewMessageIndex = if (replacedMessages) {
                0
            } else {
                // For example, if the previous count was 3 and 5 are visible now, the search for a
                // target starts at index 3.
                previousVisibleMessageCount.coerceIn(0, visibleMessages.size)
            }
            // Only newly revealed messages can supply the anchor id.
            val newestAnchorId = visibleMessages
                .drop(firstNewMessageIndex)
                .firstNotNullOfOrNull { message -> message.scrollAnchorId }
            // The lookup covers the whole visible list and requires isScrollAnchor, so the target
            // can be an earlier message carrying the same id. If no message with that id is
            // flagged, the result is null.
            val newestAnchorIndex = newestAnchorId?.let { anchorId ->
                visibleMessages.indexOfFirst { message ->
                    message.scrollAnchorId == anchorId && message.isScrollAnchor
                }.takeIf { index -> index >= 0 }
            }
            // The index found in the dropped list is shifted back to a full-list index. For
            // example, firstNewMessageIndex 3 plus a relative index of 1 gives 4.
            val newestSectionIndex = visibleMessages
                .drop(firstNewMessageIndex)
                .indexOfFirst { message -> message.sectionLabel != null }
                .takeIf { index -> index >= 0 }
                ?.let { relativeIndex -> firstNewMessageIndex + relativeIndex }

            when {
                // The priority order is anchor, then section, then latest message. The first two
                // branches align the item's top with the viewport top; the last one only scrolls
                // far enough to show the latest message's bottom.
                newestAnchorIndex != null -> listState.smoothScrollToItemTop(
                    targetIndex = newestAnchorIndex,
                    durationMillis = 700,
                )
                newestSectionIndex != null -> listState.smoothScrollToItemTop(
                    targetIndex = newestSectionIndex,
                    durationMillis = 700,
                )
                else -> listState.smoothScrollToRevealItem(
                    targetIndex = latestMessageIndex,
                    durationMillis = 700,
                )
            }
        }
        // This line runs only after the scroll finishes, and it also runs for an empty list,
        // resetting the count to 0. If the effect is cancelled mid-scroll, the old count is kept,
        // so the next pass still treats the same messages as new.
        previousVisibleMessageCount = visibleMessages.size
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
    ) {
        AnimatedBackground()

        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(48.dp))

            header()

            Spacer(modifier = Modifier.height(32.dp))

            // maxHeight from these constraints feeds the list's bottom content padding.
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .widthIn(max = 600.dp)
                    .fillMaxWidth(),
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    // Bottom padding of a full viewport lets any item be scrolled to the top.
                    contentPadding = PaddingValues(bottom = maxHeight),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    itemsIndexed(
                        items = visibleMessages,
                        key = { index, message -> stableListKey(message, index) },
                    ) { index, message ->
                        val previousMessage = visibleMessages.getOrNull(index - 1)
                        // The neighbouring messages are handed to ChatBubble alongside the message
                        // itself.
                        val nextMessage = visibleMessages.getOrNull(index + 1)
                        val sectionLabel = message.sectionLabel
                        if (sectionLabel != null) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                            ) {
                                // The extra gap appears only when a message comes before this
                                // section, never on the first item.
                                if (previousMessage != null) {
                                    Spacer(modifier = Modifier.height(8.dp))
                                }
                                ChatSectionHeader(text = sectionLabel)
                                // Null is passed instead of the real previous message, so
                                // ChatBubble gets no predecessor across a section boundary.
                                ChatBubble(
                                    message = message,
                                    previousMessage = null,
                                    nextMessage = nextMessage,
                                )
                            }
                        } else {
                            ChatBubble(
                                message = message,
                                previousMessage = previousMessage,
                                nextMessage = nextMessage,
                            )
                        }
                    }
                }
            }

            Column(
                modifier = Modifier.widthIn(max = 600.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The Column stays in the layout even while the footer is held back until the
                // reveal finishes.
                if (allMessagesVisible) {
                    footer()
                }
            }

            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * This scrolls so that the target item's top meets the viewport top. It first steps toward the
 * target until the target is laid out, then animates the exact remaining distance. The
 * full-viewport bottom padding of the list lets even the last items reach the top.
 */
private suspend fun LazyListState.smoothScrollToItemTop(
    targetIndex: Int,
    durationMillis: Int,
) {
    // Step towards the target in viewport-sized chunks until it is laid out.
    repeat(8) {
        // Inside repeat, return@repeat only ends the current iteration. Once the target is
        // visible, the remaining iterations do nothing.
        if (layoutInfo.visibleItemsInfo.any { it.index == targetIndex }) return@repeat

        val firstVisibleIndex = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: return@repeat
        val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return@repeat
        val viewportHeight = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
        // For a 1000 px viewport, each step moves 720 px. The lower bound of 1 keeps a step moving
        // even when the viewport height is zero.
        val deltaPerAttempt = (viewportHeight * 0.72f).roundToInt().coerceAtLeast(1)
        val direction = when {
            targetIndex > lastVisibleIndex -> 1
            targetIndex < firstVisibleIndex -> -1
            else -> 0
        }
        if (direction != 0) {
            animateScrollBy(
                value = (deltaPerAttempt * direction).toFloat(),
                animationSpec = tween(durationMillis = 380, easing = FastOutSlowInEasing),
            )
        }
    }

    val targetItem = layoutInfo.visibleItemsInfo.firstOrNull { item -> item.index == targetIndex }
    if (targetItem == null) {
        // If eight steps were not enough, this jumps straight to the item.
        animateScrollToItem(targetIndex)
        return
    }

    // The item's offset relative to the viewport start is exactly the scroll needed. A positive
    // value moves content up, and a gap of 1 px or less is ignored.
    val delta = targetItem.offset - layoutInfo.viewportStartOffset
    if (abs(delta) <= 1) return

    animateScrollBy(
        value = delta.toFloat(),
        animationSpec = tween(durationMillis = durationMillis, easing = FastOutSlowInEasing),
    )
}

/**
 * This scrolls only forward, and only far enough for the target's bottom edge to reach the
 * viewport end. It uses the same stepping approach as smoothScrollToItemTop.
 */
private suspend fun LazyListState.smoothScrollToRevealItem(
    targetIndex: Int,
    durationMillis: Int,
) {
    // Step towards the target in viewport-sized chunks until it is laid out.
    repeat(8) {
        if (layoutInfo.visibleItemsInfo.any { it.index == targetIndex }) return@repeat

        val firstVisibleIndex = layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: return@repeat
        val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return@repeat
        val viewportHeight = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
        val deltaPerAttempt = (viewportHeight * 0.72f).roundToInt().coerceAtLeast(1)
        val direction = when {
            targetIndex > lastVisibleIndex -> 1
            targetIndex < firstVisibleIndex -> -1
            else -> 0
        }
        if (direction != 0) {
            animateScrollBy(
                value = (deltaPerAttempt * direction).toFloat(),
                animationSpec = tween(durationMillis = 380, easing = FastOutSlowInEasing),
            )
        }
    }

    val targetItem = layoutInfo.visibleItemsInfo.firstOrNull { item -> item.index == targetIndex }
    if (targetItem == null) {
        // If eight steps were not enough, this jumps straight to the item.
        animateScrollToItem(targetIndex)
        return
    }

    // For example, an item at offset 800 with size 300 in a viewport ending at 1000 gives a delta
    // of 100. If the item already ends inside the viewport, the delta is 1 or less and nothing
    // scrolls. An item taller than the viewport ends with its top cut off.
    val targetBottom = targetItem.offset + targetItem.size
    val viewportEnd = layoutInfo.viewportEndOffset
    val delta = targetBottom - viewportEnd
    if (delta <= 1) return

    animateScrollBy(
        value = delta.toFloat(),
        animationSpec = tween(durationMillis = durationMillis, easing = FastOutSlowInEasing),
    )
}

private fun stableListKey(message: ChatMessage, index: Int): String {
    // The index is part of the key, so messages with identical content still get distinct keys.
    // Any change to the text hash, anchor fields or label creates a new key, so the item is
    // treated as new.
    return "$index-${message.scrollAnchorId ?: "none"}-${message.isScrollAnchor}-${message.sectionLabel.orEmpty()}-${message.text.hashCode()}"
}

private fun revealDelayMillis(message: ChatMessage): Long {
    // For example, 20 characters give 280, which is raised to 500. Fifty characters give 700, and
    // 100 characters give 1400, which is capped at 950. A section label then adds 250, so 950
    // becomes 1200.
    val readingDelay = (message.text.length * MESSAGE_REVEAL_DELAY_PER_CHAR_MS)
        .coerceIn(MIN_MESSAGE_REVEAL_DELAY_MS, MAX_MESSAGE_REVEAL_DELAY_MS)
    return if (message.sectionLabel != null) {
        readingDelay + SECTION_MESSAGE_REVEAL_DELAY_MS
    } else {
        readingDelay
    }
}

@Composable
private fun ChatSectionHeader(text: String, modifier: Modifier = Modifier) {
    // The label sits between two faint hairlines that share the remaining width equally through
    // weight(1f).
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(AppTheme.colorScheme.onBackground.copy(alpha = 0.10f)),
        )
        Text(
            text = text.uppercase(),
            color = AppTheme.colorScheme.onBackground.copy(alpha = 0.38f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
                .background(AppTheme.colorScheme.onBackground.copy(alpha = 0.10f)),
        )
    }
}
