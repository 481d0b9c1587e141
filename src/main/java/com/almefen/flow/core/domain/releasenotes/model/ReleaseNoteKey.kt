/*
 * Identifies release notes by platform and version.
 */
package com.almefen.flow.core.domain.releasenotes.model

import com.almefen.flow.core.domain.platform.PlatformType

data class ReleaseNoteKey(
    val platform: PlatformType,
    val version: String,
) {
    /**
     * For example, platform value p and version 3.2 give "p|3.2".
     */
    fun toSeenKey(): String = "${platform.value}|$version"
}
