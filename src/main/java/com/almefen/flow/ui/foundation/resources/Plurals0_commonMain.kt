package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource

/**
 * Adds nothing, so plural lookups in this set find no entries.
 */
@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  // This package's values hold no plurals records.
}
