/*
 * Draws the program's logo as a Material Icon painted from the shared drawable resources. It is
 * sized to 28 dp, tinted with the theme's primary color, and has a localized content description
 * that accessibility services read out.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_logo
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** The program's logo at the head of the navigation rail. */
@Composable
fun BrandIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(Res.drawable.fiber_smart_record),
        contentDescription = stringResource(Res.string.cd_logo),
        modifier = modifier.size(28.dp),
        tint = AppTheme.colorScheme.primary,
    )
}
