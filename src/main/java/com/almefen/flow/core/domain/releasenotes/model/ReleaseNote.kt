/*
 * Holds one release note for a platform and version, with optional media, a call to action and a
 * link.
 */
package com.almefen.flow.core.domain.releasenotes.model

import com.almefen.flow.core.domain.platform.PlatformType

/**
 * Unless set, a note is active, has sort order 0 and has no media, call to action or link.
 */
data class ReleaseNote(
    val id: String,
    val platform: PlatformType,
    val version: String,
    val category: ReleaseNoteCategory,
    val title: String,
    val description: String,
    val media: ReleaseNoteMedia? = null,
    val cta: ReleaseNoteCta? = null,
    val learnMoreUrl: String? = null,
    val sortOrder: Int = 0,
    val isActive: Boolean = true,
)
