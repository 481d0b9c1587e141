package com.almefen.flow.core.presentation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

/**
 * Adds nothing, so the map passed in is left exactly as it was.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // No file reads a string through this package's Res, so it holds no string records.
}
