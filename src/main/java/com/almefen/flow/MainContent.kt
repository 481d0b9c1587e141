package com.almefen.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.ApplicationScope
import com.almefen.flow.ui.features.window.WindowContent

/** The application's content: the tray and the main window. */
@Composable
fun ApplicationScope.MainContent() {
    // The whole application UI is composed here, inside the application scope.
    WindowContent()
}
