/*
 * Lets suspending code show a dialog and wait for the user's answer. showDialog publishes a
 * DialogData whose callbacks clear the flow and resume the caller with Confirmed or Dismissed.
 * dismiss clears the dialog from outside and resumes the waiting caller as dismissed.
 */
package com.almefen.flow.ui.foundation.components.dialog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds a single current dialog. A later showDialog overwrites the published value, so only the
 * newest dialog is rendered; the caller of the overwritten one is resumed as dismissed.
 */
class DialogHostState {
    private val _currentDialog = MutableStateFlow<DialogData?>(null)
    val currentDialog: StateFlow<DialogData?> = _currentDialog.asStateFlow()
    /**
     * Resumes the latest showDialog caller as Dismissed; the isActive check makes it do nothing
     * once a button has already resumed it.
     */
    private var resumeDismissed: (() -> Unit)? = null

    suspend fun showDialog(
        title: String,
        message: String,
        confirmText: String = "OK",
        dismissButtonText: String? = "Cancel",
        onConfirm: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ): DialogResult = suspendCancellableCoroutine { continuation ->
        val dialogData = DialogData(
            title = title,
            message = message,
            onConfirm = {
                onConfirm?.invoke()
                _currentDialog.value = null
                continuation.resume(DialogResult.Confirmed) { _, _, _ -> }
            },
            onDismiss = {
                onDismiss?.invoke()
                _currentDialog.value = null
                continuation.resume(DialogResult.Dismissed) { _, _, _ -> }
            },
            confirmButtonText = confirmText,
            dismissButtonText = dismissButtonText
        )
        // Runs before publishing, so the previous caller is released instead of staying suspended.
        resumeDismissed?.invoke()
        _currentDialog.value = dialogData
        resumeDismissed = {
            if (continuation.isActive) continuation.resume(DialogResult.Dismissed) { _, _, _ -> }
        }

        // Cancellation only hides the dialog; the caller's onDismiss is not run.
        continuation.invokeOnCancellation {
            _currentDialog.value = null
        }
    }

    fun dismiss() {
        _currentDialog.value = null
        resumeDismissed?.invoke()
        resumeDismissed = null
    }
}
