/*
 * Holds five fixed composable content lambdas as fields of one object, so each is created once and
 * then shared by every use. Three take a RowScope receiver and two take none. All of them read
 * their text and colors from string resources, the Material typography and AppTheme when they
 * compose.
 */
package com.almefen.flow.ui.features.setting.microphone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.almefen.flow.ui.foundation.components.custom.GradientText
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.microphone_cancel
import com.almefen.flow.ui.foundation.resources.microphone_save
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.stringResource

internal object `ComposableSingletons$MicrophoneSelectionDialogKt` {
    /**
     * Medium weight on bodyMedium matches this label to the gradient save label below.
     */
    internal val `lambda$2000734354`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.microphone_cancel), style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium))
    }

    /**
     * Has no RowScope receiver, so it fits a plain composable slot.
     */
    internal val `lambda$274679533`: @Composable () -> Unit = {
        GradientText(stringResource(Res.string.microphone_save), style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium))
    }

    /**
     * The cross glyph uses onSurface at 0.6 alpha, so it shows dimmer than normal content.
     */
    internal val `lambda$86698985`: @Composable RowScope.() -> Unit = {
        Text("✕", style = MaterialTheme.typography.titleMedium, color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f))
    }

    /**
     * The white color is fixed rather than taken from the theme, so it stays white in any color
     * scheme.
     */
    internal val `lambda$-1082526695`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.microphone_save), color = Color.White)
    }

    /**
     * The bar is 40 by 4 dp, and its 2 dp corner radius is half its height, so both ends are fully
     * round.
     */
    internal val `lambda$-1255535175`: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp)
                .width(40.dp).height(4.dp)
                .background(AppTheme.colorScheme.onSurface.copy(alpha = 0.2f), RoundedCornerShape(2.dp))
        )
    }
}
