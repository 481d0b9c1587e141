/*
 * Renders a Material 3 bottom navigation bar from a list of item models and shows only the entries
 * whose visible flag is set. The caller owns the selection. It passes the current destination in
 * and gets clicks back through the callback, so it must feed the new value back in for the
 * highlight to move. Each item compares its destination to selectedItem with equals, and that
 * result picks the icon, the label weight and the colors.
 */
package com.almefen.flow.ui.foundation.components.navigation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * 底部导航组件，仅显示 visible 为 true 的导航项
 *
 * @param modifier 外部修饰符
 * @param selectedItem 当前选中项
 * @param onItemSelected 选中项变更回调
 * @param items 导航项列表
 */
@Composable
fun <T> UiBottomNavigation(
    modifier: Modifier = Modifier,
    selectedItem: T,
    onItemSelected: (T) -> Unit,
    items: List<UiNavigationItemModel<T>>,
) {
    // The insets keep only the bottom side of safeDrawing, so the bar pads itself above the system
    // navigation area without adding top or side padding.
    NavigationBar(
        modifier = modifier,
        containerColor = AppTheme.colorScheme.surface,
        contentColor = AppTheme.colorScheme.onSurface,
        tonalElevation = 2.dp,
        windowInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom),
    ) {
        // Hidden items are filtered out before layout, so they take no slot, and if every item is
        // hidden the bar is drawn empty. If two items share a destination equal to selectedItem,
        // both show as selected.
        items
            .filter { it.visible }
            .forEach { item ->
                val isSelected = item.destination == selectedItem
                // The label resource serves as both the visible text and the icon's content
                // description. Unselected icons and text use onSurface at 60% alpha, and the
                // selection indicator uses primary at 12% alpha.
                NavigationBarItem(
                    selected = isSelected,
                    onClick = { onItemSelected(item.destination) },
                    icon = {
                        Icon(
                            painter = painterResource(
                                if (isSelected) item.selectedIcon else item.unselectedIcon
                            ),
                            contentDescription = stringResource(item.label),
                            modifier = Modifier.size(22.dp),
                        )
                    },
                    label = {
                        Text(
                            text = stringResource(item.label),
                            style = MaterialTheme.typography.labelSmall.copy(
                                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                            ),
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = AppTheme.colorScheme.primary,
                        selectedTextColor = AppTheme.colorScheme.primary,
                        indicatorColor = AppTheme.colorScheme.primary.copy(alpha = 0.12f),
                        unselectedIconColor = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        unselectedTextColor = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    ),
                )
            }
    }
}
