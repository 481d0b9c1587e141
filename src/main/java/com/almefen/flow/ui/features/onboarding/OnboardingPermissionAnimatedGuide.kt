/*
 * Draws a mock settings row that shows how to grant a permission: an instruction line above a
 * surface row with a title and a toggle built from two boxes. The title and instruction come from
 * a fixed English table keyed by AnimatedPermissionGuideType. One infinite transition drives both
 * the toggle's track colour and its thumb position. For the shortcut warning, the animation runs
 * from 0 to 0, so the toggle stays drawn as off.
 */
package com.almefen.flow.ui.features.onboarding

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import com.almefen.flow.core.presentation.features.onboarding.AnimatedPermissionGuideType
import com.almefen.flow.ui.foundation.theme.AppTheme

/**
 * A small picture of the system settings row that grants the permission, with its switch turning
 * on over and over (the shortcut warning's switch stays off: it must not be turned on).
 */
@Composable
fun OnboardingPermissionAnimatedGuide(type: AnimatedPermissionGuideType) {
    // The when is exhaustive over the guide types, so a new type needs its title and instruction
    // added here. These strings are literals, not resources.
    val (title, instruction) = when (type) {
        AnimatedPermissionGuideType.Accessibility -> "Flow" to "Find Flow in the list of installed services\nand turn it on"
        AnimatedPermissionGuideType.AccessibilityShortcutWarning -> "Flow shortcut" to "Leave the shortcut off"
        AnimatedPermissionGuideType.Overlay -> "Flow" to "Find Flow in the app list\nand allow display over other apps"
        AnimatedPermissionGuideType.Autostart -> "Flow" to "Find Flow in the app list\nand turn it on"
        AnimatedPermissionGuideType.IosKeyboard -> "Keyboards" to "Add the Flow keyboard\nand allow full access"
    }
    // Every type except the shortcut warning animates the toggle on.
    val turnsOn = type != AnimatedPermissionGuideType.AccessibilityShortcutWarning
    // progress runs from 0 to 1 in 1200 ms, then back again (Reverse), forever. With a target of
    // 0, it stays at 0 the whole time.
    val progress by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = if (turnsOn) 1f else 0f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200), RepeatMode.Reverse),
    )
    // The outer panel uses surfaceVariant and the medium corner radius. It holds the instruction
    // above the mock row, spaced by spacingLg.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colorScheme.surfaceVariant, RoundedCornerShape(AppTheme.dimens.cornerRadiusMd))
            .padding(AppTheme.dimens.paddingMd),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg),
    ) {
        // The instruction keeps its line breaks, so it shows on two lines where the table includes
        // "\n".
        Text(instruction, style = AppTheme.typography.bodyMedium, color = AppTheme.colorScheme.onSurfaceVariant)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colorScheme.surface, RoundedCornerShape(AppTheme.dimens.cornerRadiusSm))
                .padding(AppTheme.dimens.paddingMd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(title, style = AppTheme.typography.bodyLarge, color = AppTheme.colorScheme.onSurface)
            // The track colour moves linearly from outline to primary with progress. At 0.5 it is
            // halfway between the two.
            Box(
                modifier = Modifier
                    .size(width = 44.dp, height = 24.dp)
                    .background(lerp(AppTheme.colorScheme.outline, AppTheme.colorScheme.primary, progress), CircleShape)
                    .padding(3.dp),
                contentAlignment = androidx.compose.ui.BiasAlignment(-1f + 2f * progress, 0f),
            ) {
                // The thumb is an 18dp circle in the surface colour.
                Box(Modifier.size(18.dp).background(AppTheme.colorScheme.surface, CircleShape))
            }
        }
    }
}
