/*
 * Holds two composable lambdas as vals, so each is created once with the object and shared by
 * every caller. One is the label for the add-shortcut button, and the other is a small rounded bar
 * used as a bottom sheet's drag handle. Both read AppTheme colors at composition time, so the
 * colors follow the current theme.
 */
package com.almefen.flow.ui.features.shortcuts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.shortcuts_add_new_shortcut
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.stringResource

/** Shared composable lambdas used by the mobile shortcuts section. */
internal object MobileShortcutsSectionComposables {
    /**
     * The RowScope receiver means this lambda can only be invoked from a row-scoped slot, such as
     * a button's content. Its text uses onPrimary, the Material color meant for content drawn on a
     * primary-colored background.
     */
    val addShortcutButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.shortcuts_add_new_shortcut),
            color = AppTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Medium
        )
    }

    // Drag handle shown at the top of the bottom sheet
    val sheetDragHandle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 4.dp)
                .width(40.dp)
                .height(4.dp)
                .background(
                    AppTheme.colorScheme.onSurface.copy(alpha = 0.2f),
                    RoundedCornerShape(2.dp)
                )
        )
    }
}
