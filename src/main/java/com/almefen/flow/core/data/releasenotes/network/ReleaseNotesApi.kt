/*
 * Network contract for loading raw release-note rows, suspending until they arrive.
 */
package com.almefen.flow.core.data.releasenotes.network

import com.almefen.flow.core.data.releasenotes.network.dto.ReleaseNoteDto

interface ReleaseNotesApi {
    suspend fun getReleaseNotes(): List<ReleaseNoteDto>
}
