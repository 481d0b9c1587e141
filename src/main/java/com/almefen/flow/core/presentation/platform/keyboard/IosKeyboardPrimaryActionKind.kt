/*
 * Kinds of primary action a keyboard UI state can offer.
 */
package com.almefen.flow.core.presentation.platform.keyboard

enum class IosKeyboardPrimaryActionKind {
    OPEN_APP,
    START_WARM_SESSION,
    CONFIRM_SETUP,
    RECOVER,
    RETRY,
}
