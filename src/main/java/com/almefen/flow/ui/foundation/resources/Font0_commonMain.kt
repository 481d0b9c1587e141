/*
 * Declares six Inter font weights as font resources and registers them by name in a map supplied
 * by the caller. Each resource has a single file with no qualifiers, under one shared path prefix.
 * Each resource is created lazily on first access, and the same instance is returned after that,
 * so the collector and direct callers share it.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix is joined to each font's relative file path; for example, inter_medium resolves to
 * this prefix plus font/inter_medium.ttf.
 */
private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

/**
 * The id is font:inter_medium, while the collector registers this resource under the bare key
 * inter_medium.
 */
@ResourceContentHash(1208595114)
internal val Res.font.inter_medium: FontResource by lazy { org.jetbrains.compose.resources.FontResource(id = "font:inter_medium", items = setOf(org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(),
    path = "${MD}font/inter_medium.ttf",
    offset = -1,
    size = -1))) }

@ResourceContentHash(-1155965403)
internal val Res.font.inter_light: FontResource by lazy { org.jetbrains.compose.resources.FontResource(id = "font:inter_light", items = setOf(org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(),
    path = "${MD}font/inter_light.ttf",
    offset = -1,
    size = -1))) }

@ResourceContentHash(-333149370)
internal val Res.font.inter_regular: FontResource by lazy { org.jetbrains.compose.resources.FontResource(id = "font:inter_regular", items = setOf(org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(),
    path = "${MD}font/inter_regular.ttf",
    offset = -1,
    size = -1))) }

@ResourceContentHash(485032685)
internal val Res.font.inter_semibold: FontResource by lazy { org.jetbrains.compose.resources.FontResource(id = "font:inter_semibold", items = setOf(org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(),
    path = "${MD}font/inter_semibold.ttf",
    offset = -1,
    size = -1))) }

@ResourceContentHash(2045078955)
internal val Res.font.inter_thin: FontResource by lazy { org.jetbrains.compose.resources.FontResource(id = "font:inter_thin", items = setOf(org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(),
    path = "${MD}font/inter_thin.ttf",
    offset = -1,
    size = -1))) }

@ResourceContentHash(-2129374236)
internal val Res.font.inter_bold: FontResource by lazy { org.jetbrains.compose.resources.FontResource(id = "font:inter_bold", items = setOf(org.jetbrains.compose.resources.ResourceItem(qualifiers = setOf(),
    path = "${MD}font/inter_bold.ttf",
    offset = -1,
    size = -1))) }

/**
 * Adds all six fonts to the map, keyed by file name without extension. An existing entry under one
 * of these keys is replaced, and other entries are left untouched.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("inter_bold", Res.font.inter_bold)
  map.put("inter_light", Res.font.inter_light)
  map.put("inter_medium", Res.font.inter_medium)
  map.put("inter_regular", Res.font.inter_regular)
  map.put("inter_semibold", Res.font.inter_semibold)
  map.put("inter_thin", Res.font.inter_thin)
}
