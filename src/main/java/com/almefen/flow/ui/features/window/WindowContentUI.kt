package com.almefen.flow.ui.features.window

import androidx.compose.runtime.Composable
import com.almefen.flow.ui.features.root.RootScreen

/** What the main window shows: the root screen, which routes between the program's screens. */
@Composable
fun WindowContentUI() {
    // This adds no layout of its own, so window sizing comes from RootScreen.
    RootScreen()
}
