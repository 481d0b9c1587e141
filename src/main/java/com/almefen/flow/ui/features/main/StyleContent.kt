package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import com.almefen.flow.ui.features.style.StyleScreen

/**
 * Route body for style; StyleScreen takes no arguments here.
 */
@Composable
fun StyleContent() {
    StyleScreen()
}
