/*
 * Draws a side navigation rail whose width animates between 56dp when collapsed and 220dp when
 * expanded, with one row per visible navigation item. UiNavigationRail runs the width animation
 * and keeps a flag that holds back labels, the expanded header state and the bottom content until
 * widening has finished. SidebarNavigationItem draws one row from the selection and that collapsed
 * flag. An item is selected when its destination equals selectedItem, and clicks pass the
 * destination back through onItemSelected, so the caller holds the selection state.
 */
package com.almefen.flow.ui.foundation.components.navigation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRail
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * UiNavigationRail
 *
 * Compose-Material3 NavigationRail wrapper.
 *
 * @param modifier Modifier for the rail
 * @param isCollapsed Whether the rail is collapsed (shows only icons)
 * @param selectedItem Currently selected navigation item
 * @param onItemSelected Callback when an item is selected
 * @param items Navigation items to display
 * @param headerContent Optional content at the top of the rail (e.g., logo, FAB, expand/collapse button)
 * @param bottomContent Content at the bottom of the rail, shown only when expanded
 */
@Composable
fun <T> UiNavigationRail(
    modifier: Modifier = Modifier,
    isCollapsed: Boolean,
    selectedItem: T,
    onItemSelected: (T) -> Unit,
    items: List<UiNavigationItemModel<T>>,
    headerContent: @Composable (isExpanded: Boolean) -> Unit = {},
    bottomContent: @Composable () -> Unit
) {
    // 收起 220 -> 56
    val targetWidth = if (isCollapsed) 56.dp else 220.dp
    // Both the Box and the NavigationRail read this animated width over a short 50 ms tween.
    val railWidth by animateDpAsState(
        targetValue = targetWidth,
        animationSpec = tween(durationMillis = 50, easing = LinearOutSlowInEasing)
    )

    // Starts true when the rail is first composed expanded, so labels appear at once instead of
    // waiting for an animation that never runs.
    var animationCompleted by remember { mutableStateOf(!isCollapsed) }

    // Collapsing is already hidden by the !isCollapsed term below. Clearing the flag here makes
    // the next expand wait for the width to reach 220dp again.
    LaunchedEffect(isCollapsed) {
        if (isCollapsed) {
            animationCompleted = false
        }
    }

    // Keyed on railWidth, so this runs on each animation frame. When expanding from 56dp, the flag
    // is set only once railWidth equals 220dp.
    LaunchedEffect(railWidth, targetWidth) {
        if (railWidth == targetWidth && !isCollapsed) {
            animationCompleted = true
        }
    }

    // Expanded content needs both conditions: an expand was requested and the width has arrived.
    val showExpandedContent = !isCollapsed && animationCompleted

    // The Box paints the background at the animated width. The rail itself is transparent so that
    // colour shows through.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(railWidth)
            .background(AppTheme.colorScheme.surfaceContainerLow),
        contentAlignment = Alignment.TopStart
    ) {
        NavigationRail(
            modifier = Modifier
                .fillMaxHeight()
                .width(railWidth),
            containerColor = Color.Transparent,
        ) {
            // The header gets the delayed flag, not !isCollapsed, so it switches to its expanded
            // form only after widening is done.
            headerContent(showExpandedContent)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Hidden items are dropped before drawing. While the rail is still widening, rows
                // stay icon-only because collapsed is !showExpandedContent.
                items.filter { it.visible }.forEach { item ->
                    val selected = item.destination == selectedItem
                    SidebarNavigationItem(
                        item = item,
                        selected = selected,
                        onClick = { onItemSelected(item.destination) },
                        collapsed = !showExpandedContent
                    )
                }
            }

            // 撑开中间空间，将 bottomContent 推到底部
            Spacer(modifier = Modifier.weight(1f))

            // The weighted Spacer above pushes this to the bottom, and it appears only when the
            // rail is fully expanded.
            if (showExpandedContent) {
                bottomContent()
            }
        }
    }
}

@Composable
private fun <T> SidebarNavigationItem(
    item: UiNavigationItemModel<T>,
    selected: Boolean,
    onClick: () -> Unit,
    collapsed: Boolean
) {
    // A selected row gets a faint highlight at 30% alpha; other rows stay transparent.
    val backgroundColor = if (selected) {
        AppTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
    } else {
        Color.Transparent
    }

    val contentColor = AppTheme.colorScheme.onSurface

    // Clip comes before background and clickable, so the highlight and the click area follow the
    // rounded corners. Padding comes after clickable, so the whole 36dp row responds to clicks.
    val modifier = Modifier
        .fillMaxWidth()
        .height(36.dp)
        .clip(RoundedCornerShape(8.dp))
        .background(backgroundColor)
        .clickable(onClick = onClick)
        .padding(horizontal = 12.dp, vertical = 4.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is used as the content description, so icon-only rows still carry their text.
        Icon(
            painter = painterResource(if (selected) item.selectedIcon else item.unselectedIcon),
            contentDescription = stringResource(item.label),
            modifier = Modifier.size(18.dp),
            tint = contentColor
        )
        // The text label appears only when the row is not collapsed.
        if (!collapsed) {
            Text(
                text = stringResource(item.label),
                color = contentColor,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}
