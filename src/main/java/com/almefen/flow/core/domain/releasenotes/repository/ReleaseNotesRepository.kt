/*
 * Declares the source that the release-notes use cases query for each platform's version notes.
 */
package com.almefen.flow.core.domain.releasenotes.repository

import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.releasenotes.model.ReleaseVersionNotes
import com.almefen.flow.core.domain.values.Result

interface ReleaseNotesRepository {
    /**
     * Returns the notes for one platform wrapped in Result, so callers can handle a failed load.
     */
    suspend fun getNotes(platform: PlatformType): Result<List<ReleaseVersionNotes>>
}
