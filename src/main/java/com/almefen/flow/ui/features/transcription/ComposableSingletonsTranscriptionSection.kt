/*
 * Holds ready-made composable lambdas for a transcription section as object-level values, so each
 * is built once and the same instance is reused wherever a slot accepts it. The retry lambdas fill
 * row slots, the loading lambda fills a lazy-list item, and the icon lambdas draw small dimmed
 * icons.
 */
package com.almefen.flow.ui.features.transcription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_copy
import com.almefen.flow.ui.foundation.resources.cd_more_options
import com.almefen.flow.ui.foundation.resources.document_copy
import com.almefen.flow.ui.foundation.resources.ic_more_vert
import com.almefen.flow.ui.foundation.resources.retry
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

object ComposableSingletonsTranscriptionSection {
    /**
     * Has the same body as retryTextButtonLambda, so a label change must be made in both.
     */
    internal val retryTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.retry))
    }

    /**
     * The order of modifiers matters: the item spans the full width, is inset by 16dp, and then
     * wrapContentWidth centers the indicator at its own size instead of stretching it.
     */
    internal val loadingIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.fillMaxWidth().padding(16.dp).wrapContentWidth(Alignment.CenterHorizontally))
    }

    internal val retryTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.retry))
    }

    /**
     * The 0.6 alpha dims onSurface, and moreOptionsIconLambda repeats this size and tint, so the
     * two icons match only while both are kept in step.
     */
    internal val copyIconLambda: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.document_copy), contentDescription = stringResource(Res.string.cd_copy),
                modifier = Modifier.size(16.dp), tint = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f))
    }

    internal val moreOptionsIconLambda: @Composable () -> Unit = {
        Icon(painterResource(Res.drawable.ic_more_vert), contentDescription = stringResource(Res.string.cd_more_options),
                modifier = Modifier.size(16.dp), tint = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f))
    }
}
