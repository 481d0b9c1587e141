/*
 * Anchors resource lookups: the nested objects serve as receivers for extension properties such as
 * Res.string.cd_close, and both functions put this package's composeResources folder in front of a
 * relative path.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

object Res {
    object drawable
    object string
    object array
    object plurals
    object font

    suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/com.almefen.flow.ui.foundation.resources/$path")

    fun getUri(path: String): String = getResourceUri("composeResources/com.almefen.flow.ui.foundation.resources/$path")
}
