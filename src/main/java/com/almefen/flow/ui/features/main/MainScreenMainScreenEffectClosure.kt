/*
 * Collects MainEffect values and turns each one into navigation on the main nav controller.
 * NavigateTo passes its destination straight to navigate, while NavigateToDeeplink goes through
 * the navigateToDeeplink helper.
 */
package com.almefen.flow.ui.features.main

import androidx.navigation.NavHostController

import com.almefen.flow.core.presentation.features.main.MainEffect
import com.almefen.flow.ui.features.root.navigateToDeeplink

import kotlinx.coroutines.flow.FlowCollector

internal class MainScreenMainScreenEffectClosure(
    private val mainNavController: NavHostController,
) : FlowCollector<MainEffect> {
    override suspend fun emit(value: MainEffect) {
        when (value) {
            is MainEffect.NavigateTo -> mainNavController.navigate(value.destination)
            is MainEffect.NavigateToDeeplink -> mainNavController.navigateToDeeplink(value.destination)
        }
    }
}
