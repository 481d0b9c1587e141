/*
 * Groups the theme's padding, corner radius, elevation, spacing, icon and button sizes into one
 * immutable value whose defaults apply unless a caller overrides them.
 */
package com.almefen.flow.ui.foundation.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class Dimens(
    val paddingXs: Dp = 4.dp,
    val paddingSm: Dp = 8.dp,
    val paddingMd: Dp = 16.dp,
    val paddingLg: Dp = 24.dp,
    val paddingXl: Dp = 48.dp,
    val padding2Xl: Dp = 72.dp,
    val padding3Xl: Dp = 96.dp,

    val cornerRadiusXs: Dp = 4.dp,
    val cornerRadiusSm: Dp = 8.dp,
    val cornerRadiusMd: Dp = 16.dp,
    val cornerRadiusLg: Dp = 24.dp,
    val cornerRadiusXl: Dp = 32.dp,
    val cornerRadius2Xl: Dp = 48.dp,
    val cornerRadius3Xl: Dp = 60.dp,
    val cornerRadius4Xl: Dp = 100.dp,

    val elevationMd: Dp = 8.dp,

    val spacingSm: Dp = 4.dp,
    val spacingMd: Dp = 8.dp,
    val spacingLg: Dp = 16.dp,
    val spacingXl: Dp = 32.dp,
    val spacing2Xl: Dp = 64.dp,
    val spacing3Xl: Dp = 128.dp,

    val iconSizeXs: Dp = 12.dp,
    val iconSizeSm: Dp = 18.dp,
    val iconSizeMd: Dp = 24.dp,
    val iconSize3Xl: Dp = 142.dp,

    val iconButtonSizeMd: Dp = 40.dp,
    val fabSizeMd: Dp = 56.dp
)
