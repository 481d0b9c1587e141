package com.almefen.flow.ui.foundation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.almefen.flow.ui.foundation.theme.AppTheme

/**
 * Covers the whole area with the theme background and a centred spinner, hiding what is beneath.
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so a size the caller sets bounds the fill.
    Surface(
        modifier = modifier.fillMaxSize(),
        color = AppTheme.colorScheme.background
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The spinner is indeterminate and has no timeout; it stays until the caller stops
            // showing this view.
            CircularProgressIndicator(color = AppTheme.colorScheme.primary)
        }
    }
}
