/*
 * Decodes the ReleaseNotes route to get its autoShow flag and shows ReleaseNotesScreen; dismissing
 * pops the main back stack. The dismiss lambda is remembered per nav controller, so recomposition
 * passes the screen the same instance.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.toRoute
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.releasenotes.ReleaseNotesScreen

@Composable
fun ReleaseNotesContent() {
    val route = currentBackStackEntry().toRoute<Destination.Main.ReleaseNotes>()
    val navController = LocalMainNavController.current
    ReleaseNotesScreen(
        autoShow = route.autoShow,
        onDismiss = remember(navController) {
            { navController.popBackStack() }
        }
    )
}
