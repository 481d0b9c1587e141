package com.almefen.flow.ui.foundation.components.navigation

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/**
 * 导航项模型
 */
data class UiNavigationItemModel<T>(
    val label: StringResource,
    val selectedIcon: DrawableResource,
    val unselectedIcon: DrawableResource,
    val destination: T,
    val visible: Boolean = true,
)
