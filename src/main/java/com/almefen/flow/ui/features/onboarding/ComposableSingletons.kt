/*
 * Keeps the onboarding guide's fixed UI pieces (hint texts, a settings row with a switch, an icon
 * tile and iOS settings row parts) as composable lambdas held in one object. Each lambda is
 * created once and shared, so callers can pass the same instance as slot content. Some entries
 * build on others: the settings row takes the switch lambda, and the iOS group content takes the
 * icon and chevron lambdas.
 */
package com.almefen.flow.ui.features.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource

internal object ComposableSingletons {
    /**
     * Chevron glyph drawn as text, using the variant colour at 58% opacity so it reads as
     * secondary to the row title.
     */
    internal val chevronText: @Composable () -> Unit = {
        Text(text = "\u203a", color = AppTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.58f), fontSize = 20.sp)
    }
    internal val toggleOffGuideText: @Composable () -> Unit = {
        GuideBodyText("Don't toggle the shortcut ON.\nLeave this option OFF.")
    }
    internal val guideSwitchOff: @Composable () -> Unit = { GuideSwitch(false) }
    /**
     * Reuses guideSwitchOff as the trailing slot rather than building a new lambda.
     */
    internal val textInsertionSettingsRow: @Composable () -> Unit = {
        SettingsRow(
            title = "Oravo Text Insertion shortcut",
            trailing = guideSwitchOff,
        )
    }
    internal val displayOverAppsGuideText: @Composable () -> Unit = {
        GuideBodyText("Find Oravo in the app list\nToggle 'Allow display over other apps' ON")
    }
    internal val toggleOnGuideText: @Composable () -> Unit = {
        GuideBodyText("Find Oravo in the app list\nToggle it ON")
    }
    /**
     * The 18dp icon sits centred in a 34dp tile, leaving 8dp on each side ((34 − 18) / 2).
     */
    internal val fiberIconBox: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(AppTheme.colorScheme.inverseSurface),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(Res.drawable.fiber_smart_record),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppTheme.colorScheme.inverseOnSurface,
            )
        }
    }
    internal val iosKeyboardIconLambda: @Composable () -> Unit = { IosKeyboardIcon() }
    internal val iosChevron: @Composable () -> Unit = { IosChevron() }
    /**
     * Takes a ColumnScope receiver so it can be passed as the content of a column-based group.
     */
    internal val iosKeyboardsSettingsGroupContent: @Composable ColumnScope.() -> Unit = {
        IosSettingsRow("Keyboards", iosKeyboardIconLambda, iosChevron)
    }
    internal val iosKeyboardIconStandalone: @Composable () -> Unit = { IosKeyboardIcon() }
}
