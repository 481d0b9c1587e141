package com.almefen.flow.core.data.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the backend's `app_versions` table: one published build of one platform. */
@Serializable
data class AppVersionDto(
    val platform: String,
    val version: String,
    @SerialName("download_url") val downloadUrl: String? = null,
    @SerialName("release_notes") val releaseNotes: String? = null,
    @SerialName("is_mandatory") val isMandatory: Boolean = false,
    @SerialName("file_size") val fileSize: Long? = null,
)
