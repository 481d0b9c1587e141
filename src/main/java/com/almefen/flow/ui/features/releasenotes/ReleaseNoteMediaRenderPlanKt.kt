@file:JvmName("ReleaseNoteMediaRenderPlanKt")

package com.almefen.flow.ui.features.releasenotes

import com.almefen.flow.core.domain.releasenotes.model.MediaKind
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNoteMedia

import io.github.alexzhirkevich.compottie.LottieComposition

/**
 * Non-null fallback aspect ratio for Lottie compositions when their intrinsic dimensions are
 * unavailable (e.g. null composition, zero, negative, or non-finite width/height).
 */
internal const val DEFAULT_LOTTIE_ASPECT_RATIO = 1f

internal fun createReleaseNoteMediaRenderPlan(
    media: ReleaseNoteMedia?,
): ReleaseNoteMediaRenderPlan {
    return when (media?.kind) {
        null,
        MediaKind.Unsupported,
        -> ReleaseNoteMediaRenderPlan.Omit

        MediaKind.Image,
        MediaKind.Gif,
        -> ReleaseNoteMediaRenderPlan.StaticMedia()

        // Smart cast: kind is non-null in this branch, so media is non-null too.
        MediaKind.Lottie -> ReleaseNoteMediaRenderPlan.Lottie(media.url)

    }
}

/**
 * Computes the aspect ratio (width / height) for a Lottie composition, returning null when
 * the intrinsic dimensions are unavailable or unsafe.
 */
internal fun resolveLottieAspectRatio(composition: LottieComposition?): Float? {
    if (composition == null) return null
    return computeAspectRatio(composition.width, composition.height)
}

internal fun computeAspectRatio(width: Float, height: Float): Float? {
    // Rejects zero height before the division, so a zero, negative or infinite ratio is never
    // returned.
    if (width <= 0f || height <= 0f) return null
    if (width.isInfinite() || height.isInfinite()) return null
    // NaN fails every comparison, so it passes the <= 0 check above and must be rejected here.
    if (width.isNaN() || height.isNaN()) return null

    // Example: 400 by 300 gives about 1.33.
    return width / height
}
