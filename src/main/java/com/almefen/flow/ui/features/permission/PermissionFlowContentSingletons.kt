/*
 * Supplies fixed composable labels for the permission prompt buttons. Each label is a RowScope
 * extension lambda, so it fits a button's content slot. Because the lambdas live as vals on an
 * object, each is created once and callers pass the same instance on every recomposition.
 */
package com.almefen.flow.ui.features.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.permission_agree
import com.almefen.flow.ui.foundation.resources.permission_not_now
import com.almefen.flow.ui.foundation.resources.permission_skip
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.stringResource

object PermissionFlowContentSingletons {

    /**
     * Skip text at 14 sp, using the theme's onBackground color at 40% alpha.
     */
    val permissionSkipLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.permission_skip),
            fontSize = 14.sp,
            color = AppTheme.colorScheme.onBackground.copy(alpha = 0.4f),
        )
    }

    /**
     * Renders the same text, size and color as permissionSkipLabel, but it is a separate instance,
     * so editing one leaves the other unchanged.
     */
    val permissionSkipLabelAlt: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.permission_skip),
            fontSize = 14.sp,
            color = AppTheme.colorScheme.onBackground.copy(alpha = 0.4f),
        )
    }

    /**
     * The white text color is fixed and does not follow the theme's color scheme.
     */
    val permissionAgreeLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.permission_agree), color = Color.White)
    }

    /**
     * Uses the default font size, with the theme's onSurface color at 55% alpha.
     */
    val permissionNotNowLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.permission_not_now),
            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.55f),
        )
    }
}
