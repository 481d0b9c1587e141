/*
 * Renders an alert as a full-width rounded row whose background and text colors follow the state's
 * style, with the message on the left and an optional action button on the right. The style picks
 * a matching pair of container and content colors, which the message and button then share. A
 * preview draws a sample alert with an action.
 */
package com.almefen.flow.ui.foundation.components.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * An alert snackbar for [UiAlertSnackbarState].
 *
 * A snackbar is a lightweight informative widget made default to be used specifically for small
 * alerts and optional actions.
 *
 * @param modifier A modifier for the snackbar.
 * @param state The snackbar state describing the snackbar.
 * @param action Optional callback for the snackbar action.
 */
@Composable
fun UiAlertSnackbar(
    modifier: Modifier = Modifier,
    state: UiAlertSnackbarState,
    action: (() -> Unit)? = null,
) {
    // Error maps to the error container and Info to the primary container; the when covers every
    // enum value, so a new style needs a branch here.
    val containerColor = when (state.style) {
        SnackbarStyle.Error -> AppTheme.colorScheme.errorContainer
        SnackbarStyle.Info -> AppTheme.colorScheme.primaryContainer
    }

    // Each content color pairs with the container chosen above so text stays readable on it; keep
    // both when blocks in step.
    val contentColor = when (state.style) {
        SnackbarStyle.Error -> AppTheme.colorScheme.onErrorContainer
        SnackbarStyle.Info -> AppTheme.colorScheme.onPrimaryContainer
    }

    // Background is applied before padding, so the colored rounded shape covers the padding and
    // the content sits inset from its edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = containerColor,
                shape = RoundedCornerShape(AppTheme.dimens.cornerRadiusMd)
            )
            .padding(AppTheme.dimens.paddingMd),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingMd),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the message all width left after the button, so long text wraps instead
        // of pushing the button out of the row.
        Text(
            text = state.message,
            modifier = Modifier.weight(1f),
            color = contentColor,
            style = AppTheme.typography.bodyMedium,
        )

        // The button shows only when both a label and a callback exist; a label with a null action
        // shows nothing.
        if (state.actionLabel != null && action != null) {
            TextButton(
                onClick = action,
                colors = ButtonDefaults.textButtonColors(contentColor = contentColor),
            ) {
                Text(
                    text = state.actionLabel,
                    style = AppTheme.typography.titleSmall
                )
            }
        }
    }
}

@Preview
@Composable
fun UiAlertSnackbarPreview() {
    // Passing both a label and a trailing lambda makes the preview draw the action button.
    UiAlertSnackbar(
        state = UiAlertSnackbarState(
            message = "Lorem Ipsum is simply dummy text of the" +
                    " printing and typesetting",
            actionLabel = "Retry",
        )
    ) {
        // on action clicked
    }
}
