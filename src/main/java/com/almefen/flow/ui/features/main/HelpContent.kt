/*
 * Fills the help destination with an EmptyView captioned by the localized help navigation label
 * and nothing else.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.nav_help
import org.jetbrains.compose.resources.stringResource

@Composable
fun HelpContent() {
    EmptyView(stringResource(Res.string.nav_help))
}
