/*
 * Provides composable lambdas for the shortcuts screen: labels for cancel and save, plus edit and
 * delete icons. Each lambda is created once with the object and shared by all callers. Both labels
 * use bodyMedium at medium weight, but save is drawn through GradientText while cancel is plain
 * Text. Both icons are 16 dp and tinted from AppTheme with reduced alpha.
 */
package com.almefen.flow.ui.features.shortcuts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.almefen.flow.ui.foundation.components.custom.GradientText
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_delete
import com.almefen.flow.ui.foundation.resources.cd_edit
import com.almefen.flow.ui.foundation.resources.edit
import com.almefen.flow.ui.foundation.resources.shortcuts_cancel
import com.almefen.flow.ui.foundation.resources.shortcuts_save
import com.almefen.flow.ui.foundation.resources.trash
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** Shared composable lambdas used by the shortcuts screen. */
@Suppress("MagicNumber")
internal object ShortcutsScreenComposables {
    /**
     * The RowScope receiver ties this lambda to a row-scoped slot, such as a button's content. No
     * color is set, so the text takes the surrounding content color.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.shortcuts_cancel),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Medium
            )
        )
    }

    /**
     * Unlike cancelButtonContent, this lambda has no RowScope receiver, so it can be placed in any
     * composable slot.
     */
    val saveButtonContent: @Composable () -> Unit = {
        GradientText(
            text = stringResource(Res.string.shortcuts_save),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Medium
            )
        )
    }

    /**
     * The tint is onSurface at 60% opacity. The content description comes from a string resource,
     * so screen readers announce the edit action.
     */
    val editIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.edit),
            contentDescription = stringResource(Res.string.cd_edit),
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f)
        )
    }

    /**
     * The tint is the theme's error color at 70% opacity, which sets delete apart from the neutral
     * edit icon of the same 16 dp size.
     */
    val deleteIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.trash),
            contentDescription = stringResource(Res.string.cd_delete),
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colorScheme.error.copy(alpha = 0.7f)
        )
    }
}
