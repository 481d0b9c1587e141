/*
 * Builds lookup maps from resource name to resource for drawables, strings, string arrays, plurals
 * and fonts. Each map is filled by collector functions that put their entries into a fresh mutable
 * map. Every map is built lazily on first access, then shared, and is exposed only as a read-only
 * Map.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
  mutableMapOf<String, DrawableResource>()
      .apply {
         _collectCommonMainDrawable0Resources(this@apply) }
}
@OptIn(InternalResourceApi::class)
val Res.allStringResources: Map<String, StringResource> by lazy {
  mutableMapOf<String, StringResource>()
      .apply {
         // The collectors run in this order into one map, so a key put by a later collector
         // replaces an earlier entry with the same key.
         _collectCommonMainString0Resources(this@apply)
         _collectCommonMainString1Resources(this@apply)
         _collectCommonMainString2Resources(this@apply)
         _collectCommonMainString3Resources(this@apply)
         _collectCommonMainString4Resources(this@apply)
         _collectCommonMainString5Resources(this@apply) }
}
@OptIn(InternalResourceApi::class)
val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
  mutableMapOf<String, StringArrayResource>()
      .apply {
          }
}
@OptIn(InternalResourceApi::class)
val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
  mutableMapOf<String, PluralStringResource>()
      .apply {
         _collectCommonMainPlurals0Resources(this@apply) }
}
@OptIn(InternalResourceApi::class)
val Res.allFontResources: Map<String, FontResource> by lazy {
  mutableMapOf<String, FontResource>()
      .apply {
         _collectCommonMainFont0Resources(this@apply) }
}
