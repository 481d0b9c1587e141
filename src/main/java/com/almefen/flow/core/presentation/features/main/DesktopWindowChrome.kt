/*
 * Lists the two window chrome modes the main screen state can carry.
 */
package com.almefen.flow.core.presentation.features.main

enum class DesktopWindowChrome {
    Standard,
    WindowControlSafeArea,
}
