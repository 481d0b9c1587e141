/*
 * Renders the mobile screen where the user picks a message style for each writing context.
 * MobileStyleContent holds no state of its own: it reads everything from StyleState and reports
 * taps through its two callbacks, so a highlight moves only after the caller passes in a new
 * state. It stacks a title, a row of context tabs, a banner, one card per style option, a divider
 * and the shortcuts section in one vertically scrolling column. Each tab and card compares its own
 * value with the selection in the state to choose its colors, border and font weight.
 */
package com.almefen.flow.ui.features.style

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.almefen.flow.core.domain.personalization.entities.MessageStyle
import com.almefen.flow.core.presentation.features.style.StyleContext
import com.almefen.flow.core.presentation.features.style.StyleOption
import com.almefen.flow.core.presentation.features.style.StyleState
import com.almefen.flow.ui.features.shortcuts.MobileShortcutsSection
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.style_title
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/** Mobile style content: context tabs + info banner + style option cards + shortcuts. */
@Composable
fun MobileStyleContent(
    state: StyleState,
    onContextSelected: (StyleContext) -> Unit,
    onStyleSelected: (MessageStyle) -> Unit,
) {
    // The modifier order matters: the background comes before verticalScroll, so it fills the
    // whole screen. The padding comes after the scroll, so it sits inside the scrolling content
    // and moves with it.
    Column(
        modifier =
            Modifier.fillMaxSize()
                .background(AppTheme.colorScheme.background)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 20.dp),
    ) {
        // Title
        Text(
            text = stringResource(Res.string.style_title),
            color = AppTheme.colorScheme.onBackground,
            style =
                MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.Medium,
                    fontSize = 24.sp,
                ),
        )
        // The same 16dp gap separates the title, tabs, banner and cards, giving them an even
        // rhythm.
        Spacer(Modifier.height(16.dp))

        // Context tabs (horizontal scroll)
        MobileContextTabs(
            selectedContext = state.selectedContext,
            onContextSelected = onContextSelected,
        )
        Spacer(Modifier.height(16.dp))

        // Info banner
        MobileInfoBanner()
        Spacer(Modifier.height(16.dp))

        // Style options
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // A card is highlighted when its style equals state.selectedStyle. If no option
            // matches, no card is highlighted. If two options carry the same style, both are
            // highlighted. A tap reports only option.style, not the whole option.
            state.styleOptions.forEach { option ->
                MobileStyleOptionCard(
                    option = option,
                    isSelected = option.style == state.selectedStyle,
                    onClick = { onStyleSelected(option.style) },
                )
            }
        }

        // The 32dp gaps on both sides of the faint divider set the shortcuts apart from the style
        // picker above.
        Spacer(Modifier.height(32.dp))
        HorizontalDivider(
            thickness = 1.dp,
            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.08f),
        )
        Spacer(Modifier.height(32.dp))

        // Shortcuts section
        MobileShortcutsSection()
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Builds one pill per StyleContext entry, in the enum's declaration order. The tabs come from the
 * enum rather than the state, so adding an entry adds a tab.
 */
@Composable
private fun MobileContextTabs(
    selectedContext: StyleContext,
    onContextSelected: (StyleContext) -> Unit,
) {
    // 水平滾動容器允許使用者以手指滾動上下文 Tab
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        StyleContext.entries.forEach { context ->
            val isSelected = context == selectedContext
            // The selected pill is filled with the solid primary color. The others use a
            // half-transparent surfaceVariant, so they recede without vanishing.
            val bgColor =
                if (isSelected) {
                    AppTheme.colorScheme.primary
                } else {
                    AppTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                }
            // Each text color is paired with its background: onPrimary on primary when selected,
            // and a dimmed onSurface on the pale fill otherwise.
            val textColor =
                if (isSelected) {
                    AppTheme.colorScheme.onPrimary
                } else {
                    AppTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                }

            // clip comes before background and clickable, so both the fill and the ripple take the
            // rounded shape. clickable comes before padding, so the whole pill, padding included,
            // responds to taps.
            Box(
                modifier =
                    Modifier.clip(RoundedCornerShape(20.dp))
                        .background(bgColor)
                        .clickable { onContextSelected(context) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // The selected tab also switches from Medium to SemiBold, so the selection does
                // not depend on color alone.
                Text(
                    text = context.displayName(),
                    color = textColor,
                    style =
                        MaterialTheme.typography.labelLarge.copy(
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
                        ),
                )
            }
        }
    }
}

/**
 * Takes no parameters and reads no state, so it looks the same for every context and style.
 */
@Composable
private fun MobileInfoBanner() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = AppTheme.colorScheme.primary.copy(alpha = 0.08f),
    ) {
        // The row centers the icon and the text vertically, and the text wraps inside the
        // full-width surface.
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = "✨",
                fontSize = 20.sp,
            )
            Text(
                text = "Voice Flow will adapt how you write to sound like you based on where you're writing.",
                color = AppTheme.colorScheme.onSurface.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Draws one selectable style card. Selection changes only the border, the avatar color and the
 * tint of the example box; the content stays the same.
 */
@Composable
private fun MobileStyleOptionCard(
    option: StyleOption,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // A selected card gets a 2dp primary border, and an unselected card a 1dp, nearly transparent
    // one. For example, unselected uses onSurface at 10% alpha.
    val borderColor =
        if (isSelected) {
            AppTheme.colorScheme.primary
        } else {
            AppTheme.colorScheme.onSurface.copy(alpha = 0.1f)
        }
    val borderWidth = if (isSelected) 2.dp else 1.dp

    // clip, border and the Surface shape all use the same 14dp radius, so the ripple, the outline
    // and the fill line up. border comes before clickable, so the ripple is drawn inside the
    // outline.
    Surface(
        modifier =
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .border(width = borderWidth, color = borderColor, shape = RoundedCornerShape(14.dp))
                .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = AppTheme.colorScheme.surface,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Avatar circle
            Box(
                modifier =
                    Modifier.size(36.dp)
                        .background(getAvatarColor(option.style, isSelected), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Every card shows this same letter. Only the circle's color, which getAvatarColor
                // derives from the option's style and selection, differs between cards.
                Text(
                    text = "J",
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                )
            }

            // weight(1f) gives this column the width left after the 36dp avatar and the 12dp gap.
            // Long example text then wraps inside the card instead of running past its edge.
            Column(modifier = Modifier.weight(1f)) {
                // Title + subtitle row
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = option.localizedTitle(),
                        color = AppTheme.colorScheme.onSurface,
                        style =
                            MaterialTheme.typography.titleMedium.copy(
                                fontWeight = FontWeight.SemiBold,
                            ),
                    )
                    // The subtitle is dimmed to 45% alpha and set in a smaller style, so it reads
                    // as secondary to the title beside it.
                    Text(
                        text = option.localizedSubtitle(),
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.45f),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                Spacer(Modifier.height(8.dp))

                // Example text in highlight box
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color =
                        if (isSelected) {
                            // The example box picks up a faint primary tint on the selected card,
                            // matching its border; other cards use a neutral surfaceVariant tint.
                            AppTheme.colorScheme.primary.copy(alpha = 0.08f)
                        } else {
                            AppTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
                        },
                ) {
                    // The fixed 20sp line height keeps multi-line examples evenly spaced, whatever
                    // line height the bodyMedium style sets.
                    Text(
                        text = option.localizedExampleText(),
                        modifier = Modifier.padding(10.dp),
                        color = AppTheme.colorScheme.onSurface.copy(alpha = 0.75f),
                        lineHeight = 20.sp,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
