/*
 * Composition-local AppError reporting callback, which by default ignores every error.
 */
package com.almefen.flow.ui.features.common

import androidx.compose.runtime.compositionLocalOf

import com.almefen.flow.core.domain.values.AppError

val LocalUiErrorReporter = compositionLocalOf<((AppError) -> Unit)> { {} }
