/*
 * Keeps two composable lambdas as vals of an object, so each call site reuses one lambda instance
 * instead of creating a new one. Both draw the trash drawable with the delete content description,
 * tinted with the theme's error color. The resources and color are resolved each time a lambda
 * runs inside composition, not when the object is created.
 */
package com.almefen.flow.ui.features.notes.editor

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_delete
import com.almefen.flow.ui.foundation.resources.trash
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Object: Singleton objects for non-capturing composable lambdas.
 * Caches lambda instances so they are reused across calls.
 */
object ComposableSingletonsQuickNoteEditorScreen {
    /**
     * Because the lookups happen inside the lambda body, this must be invoked from a composable
     * scope.
     */
    internal val deleteIcon: @Composable () -> Unit =
        {
            Icon(
                painter =
                    painterResource(Res.drawable.trash),
                contentDescription =
                    stringResource(Res.string.cd_delete),
                tint = AppTheme.colorScheme.error,
            )
        }

    /**
     * Draws the same thing as deleteIcon but is a separate instance, so the two are not
     * reference-equal.
     */
    internal val secondDeleteIcon: @Composable () -> Unit =
        {
            Icon(
                painter =
                    painterResource(Res.drawable.trash),
                contentDescription =
                    stringResource(Res.string.cd_delete),
                tint = AppTheme.colorScheme.error,
            )
        }
}
