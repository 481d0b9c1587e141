/*
 * Fetches every row of the release_notes table through the Supabase Postgrest client and decodes
 * each into a ReleaseNoteDto; Koin supplies a fresh instance wherever ReleaseNotesApi is
 * requested.
 */
package com.almefen.flow.core.data.releasenotes.network

import com.almefen.flow.core.data.releasenotes.network.dto.ReleaseNoteDto

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from

import org.koin.core.annotation.Factory

@Factory([ReleaseNotesApi::class])
internal class DefaultReleaseNotesApi(
    private val supabase: SupabaseClient,
) : ReleaseNotesApi {

    /**
     * No filter is applied here, so rows marked inactive are returned too.
     */
    override suspend fun getReleaseNotes(): List<ReleaseNoteDto> =
        supabase.from(TABLE_NAME).select().decodeList<ReleaseNoteDto>()

    private companion object {
        const val TABLE_NAME = "release_notes"
    }
}
