/*
 * Carries the dialog host, the resolved strings and the settings view model into a coroutine
 * started from the privacy page. When invoked, it shows the delete-history confirmation, and
 * confirming it sends DeleteHistory to the view model.
 */
package com.almefen.flow.ui.features.setting.pages

import com.almefen.flow.core.presentation.features.setting.SettingsEvent
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState

import kotlinx.coroutines.CoroutineScope

/** Shows the "delete history" confirmation dialog. */
internal class DataAndPrivacyPageDataAndPrivacyPageDeleteHistoryClosure(
    private val dialogHostState: DialogHostState,
    private val deleteHistoryTitle: String,
    private val deleteHistoryMessage: String,
    private val deleteText: String,
    private val settingsViewModel: SettingsViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * This body makes only the showDialog call. The event sits in onConfirm, so dismissing the
     * dialog sends nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        dialogHostState.showDialog(
            title = deleteHistoryTitle,
            message = deleteHistoryMessage,
            confirmText = deleteText,
            onConfirm = { settingsViewModel.onEvent(SettingsEvent.DeleteHistory) },
        )
    }
}
