package com.almefen.flow.core.domain.update

/**
 * What the backend says about the newest build for this platform. [isAvailable] is true only when
 * [latestVersion] is newer than the running one; [fileSize] is in bytes when known.
 */
data class UpdateInfo(
    val isAvailable: Boolean,
    val latestVersion: String? = null,
    val downloadUrl: String? = null,
    val releaseNotes: String? = null,
    val isMandatory: Boolean = false,
    val fileSize: Long? = null,
)
