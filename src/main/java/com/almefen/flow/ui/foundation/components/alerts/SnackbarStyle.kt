package com.almefen.flow.ui.foundation.components.alerts

/**
 * Style of snackbar.
 */
enum class SnackbarStyle {
    /**
     * Error picks the error container colours in the snackbar; every other style maps to primary.
     */
    Error,
    Info
}
