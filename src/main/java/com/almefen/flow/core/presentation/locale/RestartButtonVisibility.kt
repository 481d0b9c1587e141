/*
 * Returns true only when the restart notice is shown and app restart is supported.
 */
package com.almefen.flow.core.presentation.locale

public fun shouldShowRestartButton(
    showLanguageRestartNotice: Boolean,
    supportsAppRestart: Boolean,
): Boolean = showLanguageRestartNotice && supportsAppRestart
