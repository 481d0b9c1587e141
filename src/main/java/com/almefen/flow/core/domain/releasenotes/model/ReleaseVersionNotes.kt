package com.almefen.flow.core.domain.releasenotes.model

import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.update.compareAppVersions

/** The notes of one version on one platform; [releasedAt] is the latest date among them. */
data class ReleaseVersionNotes(
    val version: String,
    val platform: PlatformType,
    val releasedAt: String?,
    val notes: List<ReleaseNote>,
)

/** Notes of this version apply to [appVersion]: the version is the running one or an older one. */
fun ReleaseVersionNotes.isEligibleFor(appVersion: String): Boolean = compareAppVersions(version, appVersion) <= 0
