/*
 * Enumerates two dialog results: Confirmed and Dismissed.
 */
package com.almefen.flow.ui.foundation.components.dialog

enum class DialogResult {
    Confirmed,
    Dismissed
}
