/*
 * Loads one platform's release notes from the API, keeps only active entries for that platform,
 * and classifies each distinct media URL by its resolved content type before mapping the entries
 * to domain notes. Lookups for the same platform after a success return the cached list without a
 * network call. Errors become a Result.Failure, and cancellation is rethrown.
 */
package com.almefen.flow.core.data.releasenotes.repository

import com.almefen.flow.core.data.releasenotes.network.ReleaseNotesApi
import com.almefen.flow.core.data.releasenotes.network.dto.ReleaseNoteDto
import com.almefen.flow.core.data.releasenotes.network.dto.toVersionNotes
import com.almefen.flow.core.data.releasenotes.resolver.ReleaseNoteMediaContentTypeResolver
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.releasenotes.model.MediaKind
import com.almefen.flow.core.domain.releasenotes.model.ReleaseVersionNotes
import com.almefen.flow.core.domain.releasenotes.model.classifyReleaseNoteMedia
import com.almefen.flow.core.domain.releasenotes.repository.ReleaseNotesRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.annotation.Factory

@Factory(binds = [ReleaseNotesRepository::class])
internal class DefaultReleaseNotesRepository(
    private val releaseNotesApi: ReleaseNotesApi,
    private val mediaContentTypeResolver: ReleaseNoteMediaContentTypeResolver
) : ReleaseNotesRepository {

    // Notes per platform, kept after the first successful load
    private val cache = mutableMapOf<PlatformType, List<ReleaseVersionNotes>>()

    override suspend fun getNotes(
        platform: PlatformType
    ): Result<List<ReleaseVersionNotes>> = try {
        // The cache check only falls through on null, so a cached empty list is returned and not
        // fetched again.
        val notes = cache[platform] ?: run {
            val platformDtos = releaseNotesApi.getReleaseNotes()
                .filter { dto -> dto.platform == platform.value && dto.isActive }

            val mediaKindsByUrl = resolveMediaKinds(platformDtos)

            platformDtos.toVersionNotes(mediaKindsByUrl)
                .filter { it.platform == platform }
                .also { result -> cache[platform] = result }
        }
        Result.Success(notes)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.Failure(t.toAppError())
    }

    private suspend fun resolveMediaKinds(dtos: List<ReleaseNoteDto>): Map<String, MediaKind> {
        // Entries without a mediaUrl are skipped, and duplicate URLs are resolved only once.
        val uniqueUrls = dtos.mapNotNull { it.mediaUrl }.distinct()
        if (uniqueUrls.isEmpty()) return emptyMap()

        // coroutineScope waits for every lookup. If one throws, the others are cancelled and the
        // error reaches getNotes' catch.
        return coroutineScope {
            uniqueUrls
                .map { url ->
                    async {
                        val contentType = mediaContentTypeResolver.resolveContentType(url)
                        url to classifyReleaseNoteMedia(contentType, url)
                    }
                }
                .map { it.await() }
                .toMap()
        }
    }
}
