/*
 * Shows WarmSessionScreen with this back stack entry's id as its start request key, so each
 * navigation to the destination counts as a distinct request. Dismissing pops only while that same
 * entry is still on top.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import com.almefen.flow.ui.features.warm.WarmSessionScreen

@Composable
fun WarmSessionContent() {
    val entry = currentBackStackEntry()
    val navController = LocalMainNavController.current
    WarmSessionScreen(
        startRequestKey = entry.id,
        onDismiss = {
            // Only pop when this session's entry is still on top
            if (navController.currentBackStackEntry?.id == entry.id) {
                navController.popBackStack()
            }
        }
    )
}
