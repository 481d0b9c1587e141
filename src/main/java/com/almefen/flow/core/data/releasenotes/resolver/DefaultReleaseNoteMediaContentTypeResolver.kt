/*
 * Asks for a media URL's content type with an HTTP HEAD request, using a client built on the
 * injected engine. Any failed request gives null.
 */
package com.almefen.flow.core.data.releasenotes.resolver

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.head
import io.ktor.http.contentType
import org.koin.core.annotation.Factory

@Factory(binds = [ReleaseNoteMediaContentTypeResolver::class])
class DefaultReleaseNoteMediaContentTypeResolver(
    engine: HttpClientEngine,
) : ReleaseNoteMediaContentTypeResolver {
    private val client = HttpClient(engine)

    override suspend fun resolveContentType(url: String): String? = try {
        // Null when the response has no Content-Type header; otherwise the whole header value,
        // parameters included.
        client.head(url).contentType()?.toString()
    } catch (e: Exception) {
        null
    }
}
