/*
 * Main screen state: starts syncing, no plan name, Standard window chrome.
 */
package com.almefen.flow.core.presentation.features.main

data class MainState(
    val isSyncing: Boolean = true,
    val currentPlanName: String? = null,
    val desktopWindowChrome: DesktopWindowChrome = DesktopWindowChrome.Standard,
)
