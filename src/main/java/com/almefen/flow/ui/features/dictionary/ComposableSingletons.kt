/*
 * Holds four composable lambdas as properties of a single object, so each exists once and the same
 * instance can be passed wherever the dictionary screen needs an edit icon, a delete icon, a
 * cancel label or a small rounded bar. Colors come from AppTheme, and strings and drawables from
 * the shared resources.
 */
package com.almefen.flow.ui.features.dictionary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_delete
import com.almefen.flow.ui.foundation.resources.cd_edit
import com.almefen.flow.ui.foundation.resources.dictionary_cancel
import com.almefen.flow.ui.foundation.resources.edit
import com.almefen.flow.ui.foundation.resources.trash
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** Composable lambdas used by the dictionary screen. */
object ComposableSingletons {
    /**
     * Draws the edit drawable at 14 dp, tinted with onSurface at half opacity. Its accessibility
     * description comes from cd_edit.
     */
    val editIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.edit),
            contentDescription = stringResource(Res.string.cd_edit),
            modifier = Modifier.size(14.dp),
            tint = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f),
        )
    }

    /**
     * Uses the same 14 dp size as the edit icon, but is tinted with the theme's error color at 60%
     * alpha so it stands apart.
     */
    val deleteIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.trash),
            contentDescription = stringResource(Res.string.cd_delete),
            modifier = Modifier.size(14.dp),
            tint = AppTheme.colorScheme.error.copy(alpha = 0.6f),
        )
    }

    /**
     * The RowScope receiver lets this fit slots that expect row content, such as a Material3
     * button's content. The receiver is never used, hence the suppression.
     */
    @Suppress("UnusedReceiverParameter")
    val cancelTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.dictionary_cancel),
            style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
        )
    }

    /**
     * Draws a 40 by 4 dp bar with 2 dp corners, half its height, so its ends are fully rounded.
     * Padding comes before size and background, so the 12 dp top and 4 dp bottom padding stay
     * outside the colored area.
     */
    val dividerLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 4.dp)
                .width(40.dp)
                .height(4.dp)
                .background(
                    AppTheme.colorScheme.onSurface.copy(alpha = 0.2f),
                    RoundedCornerShape(2.dp),
                ),
        )
    }
}
