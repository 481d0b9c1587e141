/*
 * Fills the referral destination by showing ReferralInfoDialog with no arguments.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable

@Composable
fun ReferralContent() {
    ReferralInfoDialog()
}
