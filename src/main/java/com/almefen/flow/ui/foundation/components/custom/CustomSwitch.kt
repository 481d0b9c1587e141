/*
 * A pill-shaped toggle whose circular thumb slides between the two ends with a bouncy spring. The
 * enabled flag picks either a gradient brush or a flat brush, and that brush paints both the
 * border and the thumb. A click reports the negated flag through the callback, so the caller holds
 * the state and must pass the new value back for the thumb to move.
 */
package com.almefen.flow.ui.foundation.components.custom

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.almefen.flow.ui.foundation.theme.AppTheme

/**
 * Generic spring spec. A damping ratio below 1 lets the thumb overshoot slightly before it
 * settles.
 */
fun <T> springBounce(
    stiffness: Float = 500f,
    damping: Float = 0.75f,
): SpringSpec<T> = spring<T>(dampingRatio = damping, stiffness = stiffness)

@Composable
fun GradientSwitch(
    enabled: Boolean,
    gradientColors: List<Color> = listOf(
        AppTheme.extendedColorScheme.primaryVariant,
        AppTheme.extendedColorScheme.secondaryVariant
    ),
    disabledColor: Color = Color.Gray.copy(0.5f),
    onEnabledChange: (Boolean) -> Unit,
    interactive: Boolean = true,
    modifier: Modifier = Modifier,
) {
    val activeBrush = remember(gradientColors) {
        Brush.linearGradient(gradientColors)
    }

    val disabledBrush = remember(disabledColor) {
        // Repeating the single color gives a solid fill with the same Brush type as the gradient.
        Brush.linearGradient(listOf(disabledColor, disabledColor))
    }

    val brush = when (enabled) {
        true -> activeBrush
        false -> disabledBrush
    }

    // Keyed on enabled so the lambda is rebuilt after each toggle. Without that key, it would keep
    // sending the first negated value.
    val onToggle = remember(onEnabledChange, enabled) {
        { onEnabledChange(!enabled) }
    }

    Row(
        modifier
            .width(40.dp)
            .clip(RoundedCornerShape(50.dp))
            .border(2.dp, brush, RoundedCornerShape(50.dp))
            .clickable(interactive, onClick = onToggle)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The thumb is positioned by splitting the free space into animated weights on either side
        val targetWeight = if (enabled) 1f else 0f
        // Goes from 0 to 1 as the switch turns on. Halfway through, weightStart 0.5 and weightEnd
        // 0.5 centre the thumb.
        val weightStart by animateFloatAsState(
            targetValue = targetWeight,
            animationSpec = springBounce(),
        )
        Spacer(Modifier.width(4.dp))
        // Compose rejects weights that are not positive, so a zero or undershot weight skips its
        // spacer.
        if (weightStart > 0) {
            Spacer(Modifier.weight(weightStart))
        }
        Spacer(
            Modifier
                .size(16.dp)
                .background(brush, shape = CircleShape)
        )
        val weightEnd = 1 - weightStart
        // Spring overshoot can push weightStart past 1. For example, 1.05 gives weightEnd -0.05,
        // and this check drops that spacer.
        if (weightEnd > 0) {
            Spacer(Modifier.weight(weightEnd))
        }
        Spacer(Modifier.width(4.dp))
    }
}
