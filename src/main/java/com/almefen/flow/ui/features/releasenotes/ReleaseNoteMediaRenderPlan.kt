/*
 * Describes how release-note media is shown: left out, drawn as a static image with a content
 * scale, or played as a Lottie animation from its URL.
 */
package com.almefen.flow.ui.features.releasenotes

import androidx.compose.ui.layout.ContentScale

internal sealed interface ReleaseNoteMediaRenderPlan {
    data object Omit : ReleaseNoteMediaRenderPlan

    data class StaticMedia(
        val contentScale: ContentScale = ContentScale.Fit,
    ) : ReleaseNoteMediaRenderPlan

    /**
     * Iterations defaults to Int.MAX_VALUE, the largest repeat count an Int allows.
     */
    data class Lottie(
        val url: String,
        val iterations: Int = Int.MAX_VALUE,
    ) : ReleaseNoteMediaRenderPlan
}
