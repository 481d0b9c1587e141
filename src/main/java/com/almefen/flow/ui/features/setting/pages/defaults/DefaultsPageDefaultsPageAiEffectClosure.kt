/*
 * Collects AI processing effects and shows the message of each ShowToast as a snackbar through the
 * project's showSnackbar extension.
 */
package com.almefen.flow.ui.features.setting.pages.defaults

import androidx.compose.material3.SnackbarHostState

import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingEffect
import com.almefen.flow.ui.foundation.components.alerts.SnackbarStyle
import com.almefen.flow.ui.foundation.components.snackbar.showSnackbar

import kotlinx.coroutines.flow.FlowCollector

/** Shows AI processing toast effects as info snackbars. */
internal class DefaultsPageDefaultsPageAiEffectClosure(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<AiProcessingEffect> {

    override suspend fun emit(value: AiProcessingEffect) {
        when (value) {
            is AiProcessingEffect.ShowToast -> {
                // Only the message is taken from the effect, and the style is always Info whatever
                // the message says.
                snackbarHostState.showSnackbar(
                    message = value.message,
                    style = SnackbarStyle.Info,
                )
            }
        }
    }
}
