/*
 * Bundles a dialog's title, message, button labels and confirm and dismiss callbacks into one
 * value.
 */
package com.almefen.flow.ui.foundation.components.dialog

data class DialogData(
    val title: String,
    val message: String,
    val confirmButtonText: String,
    val dismissButtonText: String?,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit
)
