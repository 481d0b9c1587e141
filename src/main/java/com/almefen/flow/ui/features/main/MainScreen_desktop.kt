/*
 * On desktop, the side content shows only the update-available card.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable

import com.almefen.flow.ui.features.update.UpdateAvailableCard

@Composable
fun PlatformSideContent() {
    UpdateAvailableCard()
}
