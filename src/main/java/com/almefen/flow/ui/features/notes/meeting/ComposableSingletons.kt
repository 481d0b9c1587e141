/*
 * Keeps ready-made composable lambdas as properties of one object, so callers reuse the same
 * instance rather than creating a new lambda. Two draw the trash icon for delete actions, and the
 * third draws a spinner with a label as lazy list item content.
 */
package com.almefen.flow.ui.features.notes.meeting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_delete
import com.almefen.flow.ui.foundation.resources.meeting_thinking
import com.almefen.flow.ui.foundation.resources.trash
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletons {
    /** Trash icon for a delete action */
    internal val deleteIcon: @Composable () -> Unit = @Composable {
        // The content description is the shared delete string, so screen readers announce the same
        // label for both icon sizes.
        Icon(
            painter = painterResource(resource = Res.drawable.trash),
            contentDescription = stringResource(resource = Res.string.cd_delete),
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
        )
    }

    /** Smaller, fainter trash icon for a delete action */
    internal val smallDeleteIcon: @Composable () -> Unit = @Composable {
        // This uses the same drawable and label as deleteIcon, with only the size and alpha
        // changed, so a resource change should be made in both.
        Icon(
            painter = painterResource(resource = Res.drawable.trash),
            contentDescription = stringResource(resource = Res.string.cd_delete),
            modifier = Modifier.size(15.dp),
            tint = AppTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
        )
    }

    /** Small spinner with the "thinking" label */
    internal val thinkingIndicator: @Composable LazyItemScope.() -> Unit = @Composable {
        // The LazyItemScope receiver lets this be passed directly as lazy list item content,
        // though the body uses nothing from the scope.
        Row(
            modifier = Modifier.padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No progress value is given, so the spinner is indeterminate and keeps animating
            // while it is shown.
            CircularProgressIndicator(
                modifier = Modifier.size(12.dp),
                color = AppTheme.colorScheme.primary,
                strokeWidth = 1.5.dp
            )
            Text(
                text = stringResource(Res.string.meeting_thinking),
                color = AppTheme.colorScheme.onSurfaceVariant,
                style = AppTheme.typography.bodySmall
            )
        }
    }
}
