package com.almefen.flow.ui.foundation.components.navigation

import androidx.compose.runtime.Composable

/**
 * A single shared instance of an empty composable taking a Boolean.
 */
internal object `ComposableSingletons$UiNavigationRailKt` {

    // Empty composable content taking a Boolean
    internal val `lambda$1547518897`: @Composable (Boolean) -> Unit = {}
}
