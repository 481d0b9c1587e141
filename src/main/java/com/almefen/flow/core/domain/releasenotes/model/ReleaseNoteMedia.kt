package com.almefen.flow.core.domain.releasenotes.model

/** A note's picture or animation; [kind] decides how it is drawn. */
data class ReleaseNoteMedia(
    val url: String,
    val thumbnailUrl: String? = null,
    val kind: MediaKind,
)

/**
 * The kind of a media file: from its reported content type first, else from the URL's extension.
 * A GIF is told apart from other images; Lottie animations are JSON; anything else (video
 * included) is Unsupported.
 */
fun classifyReleaseNoteMedia(contentType: String?, url: String): MediaKind {
    /**
     * Parameters after ';' are dropped, so "image/png; charset=x" becomes "image/png".
     */
    val type = contentType?.substringBefore(';')?.trim()?.lowercase()
    when {
        // A missing content type, or one matching no branch below, falls through to the URL.
        type == null -> Unit
        type == "image/gif" -> return MediaKind.Gif
        type.startsWith("image/") -> return MediaKind.Image
        type == "application/json" || type.endsWith("+json") || type == "application/lottie+zip" -> return MediaKind.Lottie
        type.startsWith("video/") || type.startsWith("audio/") || type.startsWith("text/html") -> return MediaKind.Unsupported
    }
    /**
     * Query and fragment are removed first, so ".../a.GIF?v=2" gives "gif". A URL with no dot
     * gives "" and is Unsupported.
     */
    return when (url.substringBefore('?').substringBefore('#').substringAfterLast('.', "").lowercase()) {
        "gif" -> MediaKind.Gif
        "png", "jpg", "jpeg", "webp", "bmp" -> MediaKind.Image
        "json", "lottie" -> MediaKind.Lottie
        else -> MediaKind.Unsupported
    }
}
