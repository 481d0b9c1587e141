package com.almefen.flow.ui.features.warm

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.warm_detail_guidance
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable fragments for the warm session screen.
 *
 * Each field is an `internal val` of type `@Composable () -> Unit`, so it can be passed
 * directly as a `content: @Composable () -> Unit` parameter.
 */
internal object ComposableSingletons {

    /**
     * Close glyph, hidden from accessibility services.
     */
    internal val warmSessionCloseLambda: @Composable () -> Unit = {
        Text(
            text = "\u2715",
            modifier = Modifier.clearAndSetSemantics { },
            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            fontSize = 16.sp,
        )
    }

    /**
     * Guidance text for the warm session detail: muted, centered, bodySmall.
     */
    internal val warmDetailGuidanceLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.warm_detail_guidance),
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.65f),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodySmall,
        )
    }
}
