package com.almefen.flow.core.domain.utils

import java.net.URI
import java.net.URLDecoder

/** The parts of a URI that deeplink routing reads. */
data class UriComponents(
    val scheme: String,
    val host: String,
    val path: String,
    val queryParams: Map<String, String>,
)

object UriParser {
    /** Null when [uri] is not a URI with a scheme and a host. */
    fun parse(uri: String): UriComponents? {
        // A malformed string makes URI throw; that becomes null instead.
        val parsed = runCatching { URI(uri.trim()) }.getOrNull() ?: return null
        val scheme = parsed.scheme ?: return null
        // Authority is the fallback when it does not parse as a host name.
        val host = parsed.host ?: parsed.authority ?: return null
        val query = parsed.rawQuery.orEmpty()
            .split('&')
            .filter { it.isNotEmpty() }
            .associate { pair ->
                val key = pair.substringBefore('=')
                // A key without '=' gets an empty value; a repeated key keeps its last value.
                val value = pair.substringAfter('=', "")
                decode(key) to decode(value)
            }
        return UriComponents(scheme, host, parsed.path.orEmpty(), query)
    }

    /**
     * Form decoding, so '+' also becomes a space.
     */
    private fun decode(value: String): String = URLDecoder.decode(value, Charsets.UTF_8)
}
