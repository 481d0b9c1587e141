/*
 * Fills the home destination with HomeScreen and its default arguments.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import com.almefen.flow.ui.features.home.HomeScreen

@Composable
fun HomeContent() {
    HomeScreen()
}
