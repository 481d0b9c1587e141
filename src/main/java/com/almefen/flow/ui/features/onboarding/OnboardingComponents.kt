/*
 * Building blocks shared by the onboarding pages: a full-width gradient action button, and a
 * bordered option row with a radio button that pickers fill with their own content.
 * LanguageOptionRow only supplies a label line and a smaller action line to OptionRow, which draws
 * the frame, the selection border and the click handling.
 */
package com.almefen.flow.ui.features.onboarding

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.components.custom.ActionButtonContent
import com.almefen.flow.ui.foundation.components.custom.GradientButton
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** The main button of the onboarding pages, in the brand gradient, with an optional icon. */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    leadingIcon: DrawableResource? = null,
    enabled: Boolean = true,
) {
    // The button is always full width and 48dp tall. GradientButton passes in the text style,
    // which is kept here with its weight raised to SemiBold.
    GradientButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        enabled = enabled,
    ) { textStyle ->
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            // The icon and its spacer are added only when leadingIcon is non-null, so without one
            // the text is centred alone. Both the icon and the text are white.
            leadingIcon?.let {
                Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
                Spacer(Modifier.width(AppTheme.dimens.spacingMd))
            }
            ActionButtonContent(text = text, textStyle = textStyle.copy(fontWeight = FontWeight.SemiBold), contentColor = Color.White)
        }
    }
}

/** A selectable row of the language list; [actionLabel] says what choosing it does. */
@Composable
internal fun LanguageOptionRow(
    label: String,
    actionLabel: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The label sits above the action line, in a smaller and dimmer style.
    OptionRow(isSelected, onClick) {
        Column {
            Text(label, style = AppTheme.typography.bodyLarge)
            Text(actionLabel, style = AppTheme.typography.bodySmall, color = AppTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Frames one choice: the border is primary when selected and outlineVariant otherwise. A click on
 * the row or on its radio button calls the same onClick.
 */
@Composable
internal fun OptionRow(isSelected: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    // The same shape is used for the clip and the border, so they share one outline.
    val shape = RoundedCornerShape(AppTheme.dimens.cornerRadiusSm)
    // The clip comes before clickable, so the ripple stays inside the rounded corners. The padding
    // comes after clickable, so the padded area also takes clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .border(1.dp, if (isSelected) AppTheme.colorScheme.primary else AppTheme.colorScheme.outlineVariant, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = AppTheme.dimens.paddingMd, vertical = AppTheme.dimens.paddingSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio button gets the same onClick as the row, so tapping it selects the option too.
        RadioButton(selected = isSelected, onClick = onClick)
        Spacer(Modifier.width(AppTheme.dimens.spacingMd))
        // The caller's content follows the radio button and a medium spacer.
        content()
    }
}
