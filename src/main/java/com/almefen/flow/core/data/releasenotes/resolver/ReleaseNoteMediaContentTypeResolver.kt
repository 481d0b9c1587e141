/*
 * Contract for finding a media URL's content type, or null when unknown.
 */
package com.almefen.flow.core.data.releasenotes.resolver

interface ReleaseNoteMediaContentTypeResolver {
    suspend fun resolveContentType(url: String): String?
}
