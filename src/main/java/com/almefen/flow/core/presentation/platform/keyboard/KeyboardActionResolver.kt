/*
 * Gives each keyboard open action one fixed deep link.
 */
package com.almefen.flow.core.presentation.platform.keyboard

import com.almefen.flow.core.domain.deeplinks.DeepLink

/**
 * Maps a [KeyboardOpenAction] to a concrete [DeepLink].
 */
fun resolveKeyboardActionDeeplink(action: KeyboardOpenAction): DeepLink =
    when (action) {
        // With no else branch, a new KeyboardOpenAction constant won't compile until it is mapped
        // here.
        KeyboardOpenAction.Settings -> DeepLink.Settings
        KeyboardOpenAction.Recovery -> DeepLink.PermissionRecovery
        KeyboardOpenAction.App -> DeepLink.OpenApp
        KeyboardOpenAction.WarmSession -> DeepLink.WarmSession
    }
