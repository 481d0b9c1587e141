/*
 * Immutable snapshot of one snackbar alert: its text, optional action label and style.
 */
package com.almefen.flow.ui.foundation.components.alerts

/**
 * With no arguments, the alert has an empty message, no action and Error style.
 */
data class UiAlertSnackbarState(
    val message: String = "",
    val actionLabel: String? = null,
    val style: SnackbarStyle = SnackbarStyle.Error,
)
