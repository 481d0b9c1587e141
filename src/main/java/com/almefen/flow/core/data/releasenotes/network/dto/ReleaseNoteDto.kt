package com.almefen.flow.core.data.releasenotes.network.dto

import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.releasenotes.model.MediaKind
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNote
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNoteCategory
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNoteCta
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNoteMedia
import com.almefen.flow.core.domain.releasenotes.model.ReleaseVersionNotes
import com.almefen.flow.core.domain.releasenotes.model.classifyReleaseNoteMedia
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the backend's `release_notes` table. */
@Serializable
data class ReleaseNoteDto(
    val id: String,
    val platform: String,
    val version: String,
    val category: String? = null,
    val title: String,
    val description: String,
    @SerialName("media_url") val mediaUrl: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("cta_label") val ctaLabel: String? = null,
    @SerialName("cta_deeplink") val ctaDeeplink: String? = null,
    @SerialName("learn_more_url") val learnMoreUrl: String? = null,
    @SerialName("sort_order") val sortOrder: Int = 0,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("released_at") val releasedAt: String? = null,
)

/**
 * When no media kind is given, buildMedia classifies the media from its URL alone.
 */
@JvmOverloads
internal fun ReleaseNoteDto.toDomain(mediaKind: MediaKind? = null): ReleaseNote {
    /**
     * Unmatched platform strings become PlatformType.Unknown instead of failing.
     */
    val detectedPlatform =
        PlatformType.entries.firstOrNull { it.value == platform } ?: PlatformType.Unknown
    /**
     * Category must match an enum constant name exactly, so a null category or one like
     * "newFeatures" becomes NewFeatures.
     */
    val detectedCategory =
        ReleaseNoteCategory.entries.firstOrNull { it.name == category }
            ?: ReleaseNoteCategory.NewFeatures
    /**
     * releasedAt is not copied here; it only appears on the grouped ReleaseVersionNotes.
     */
    return ReleaseNote(
        id = id,
        platform = detectedPlatform,
        version = version,
        category = detectedCategory,
        title = title,
        description = description,
        media = buildMedia(dto = this, resolvedKind = mediaKind),
        cta = buildCta(dto = this),
        learnMoreUrl = learnMoreUrl,
        sortOrder = sortOrder,
        isActive = isActive,
    )
}

private fun buildMedia(dto: ReleaseNoteDto, resolvedKind: MediaKind?): ReleaseNoteMedia? {
    // Without a media URL there is no media, even when a thumbnail URL is set.
    val url = dto.mediaUrl ?: return null
    // A kind passed in by the caller wins over classification.
    val kind = resolvedKind ?: classifyReleaseNoteMedia(null, url)
    return ReleaseNoteMedia(url = url, thumbnailUrl = dto.thumbnailUrl, kind = kind)
}

private fun buildCta(dto: ReleaseNoteDto): ReleaseNoteCta? {
    val label = dto.ctaLabel ?: return null
    // A CTA needs both label and deeplink; if either is missing, the result is null.
    val deeplink = dto.ctaDeeplink ?: return null
    return ReleaseNoteCta(label = label, deeplink = deeplink)
}

// Groups a flat list by (platform, version); releasedAt = latest date in group; notes sorted by sortOrder.
// Versions are ordered newest release first.
@JvmOverloads
internal fun List<ReleaseNoteDto>.toVersionNotes(
    mediaKindMap: Map<String, MediaKind> = emptyMap(),
): List<ReleaseVersionNotes> =
    groupBy { it.platform to it.version }
        .map { (key, dtos) ->
            val platform = PlatformType.entries.firstOrNull { it.value == key.first }
                ?: PlatformType.Unknown
            val version = key.second
            // Dates are compared as strings, and rows without one are skipped; an all-null group
            // gets null, which the final sort treats as "" so that group lands after every dated
            // version.
            val releasedAt = dtos.mapNotNull { it.releasedAt }.maxOrNull()
            // The lookup uses the exact media URL; rows with no URL or no map entry fall back to
            // classification.
            val notes = dtos.map { dto ->
                dto.toDomain(mediaKind = dto.mediaUrl?.let { mediaKindMap[it] })
            }.sortedBy { it.sortOrder }
            ReleaseVersionNotes(
                version = version,
                platform = platform,
                releasedAt = releasedAt,
                notes = notes,
            )
        }
        .sortedByDescending { it.releasedAt ?: "" }
