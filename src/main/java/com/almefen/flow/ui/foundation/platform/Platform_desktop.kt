package com.almefen.flow.ui.foundation.platform

/**
 * Desktop target: never a mobile device.
 */
actual fun isMobileDevice(): Boolean = false

/**
 * Desktop target: never an iOS device.
 */
actual fun isIosDevice(): Boolean = false
