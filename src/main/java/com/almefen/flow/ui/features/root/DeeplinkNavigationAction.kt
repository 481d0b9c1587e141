/*
 * Names two strategies for handling deeplink navigation.
 */
package com.almefen.flow.ui.features.root

public enum class DeeplinkNavigationAction {
    REPLACE,

    RESTORE_OR_NAVIGATE
}
