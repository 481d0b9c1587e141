/*
 * Enumerates the release note media kinds, keeping Unsupported as its own kind.
 */
package com.almefen.flow.core.domain.releasenotes.model

enum class MediaKind {
    Image,
    Gif,
    Lottie,
    Unsupported,
}
