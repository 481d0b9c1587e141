/*
 * Keeps three composable slot lambdas as vals of an object, so each keeps one instance across
 * calls: a search placeholder text, a search icon and a refresh icon. All three tint from the
 * theme's onBackground color with reduced alpha, so they look secondary next to full-strength
 * content. Strings and drawables come from the shared Res resources and are looked up when each
 * lambda runs in composition.
 */
package com.almefen.flow.ui.features.notes.list

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_refresh
import com.almefen.flow.ui.foundation.resources.cd_search
import com.almefen.flow.ui.foundation.resources.ic_search
import com.almefen.flow.ui.foundation.resources.quick_notes_search
import com.almefen.flow.ui.foundation.resources.refresh
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Object: Singleton objects for non-capturing composable lambdas.
 * Caches lambda instances so they are reused across calls.
 */
object ComposableSingletonsQuickNotesTabRoute {
    /**
     * Color.copy takes alpha as its first argument, so the text shows onBackground at 40% opacity.
     * The typography comes from MaterialTheme while the color comes from AppTheme.
     */
    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.quick_notes_search),
            style = MaterialTheme.typography.bodySmall,
            color = AppTheme.colorScheme.onBackground.copy(0.4f),
        )
    }

    /**
     * The 18dp size modifier fixes the icon size whatever the drawable's own size is. The 50%
     * alpha makes the icon a little stronger than the 40% placeholder text.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_search), stringResource(Res.string.cd_search), tint = AppTheme.colorScheme.onBackground.copy(0.5f), modifier = Modifier.size(18.dp))
    }

    /**
     * Uses the same size and tint as searchIcon, so the two icons match; only the drawable and
     * description differ.
     */
    internal val refreshIcon: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.refresh), stringResource(Res.string.cd_refresh), tint = AppTheme.colorScheme.onBackground.copy(0.5f), modifier = Modifier.size(18.dp))
    }
}
