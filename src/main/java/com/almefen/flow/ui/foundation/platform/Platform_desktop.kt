/*
 * Reports the desktop platform as neither a mobile nor an iOS device.
 */
package com.almefen.flow.ui.foundation.platform

fun isMobileDevice(): Boolean = false

fun isIosDevice(): Boolean = false
