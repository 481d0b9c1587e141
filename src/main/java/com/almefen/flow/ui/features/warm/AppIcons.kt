package com.almefen.flow.ui.features.warm

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/** The icons the warm-session screen draws. */
object AppIcons {
    /**
     * Close is the filled style and Info the outlined style, so the two icons differ in weight.
     */
    val Close: ImageVector = Icons.Default.Close
    val Info: ImageVector = Icons.Outlined.Info
}

/** A decorative icon of [size], tinted like the surrounding content unless [tint] is given. */
@Composable
fun AppIcon(
    icon: ImageVector,
    size: Dp,
    tint: Color = LocalContentColor.current,
) {
    // The content description is null, so accessibility services skip this icon; an icon that
    // carries meaning needs Icon with its own description.
    Icon(imageVector = icon, contentDescription = null, tint = tint, modifier = Modifier.size(size))
}
