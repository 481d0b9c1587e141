/*
 * Moves an update through three calls. checkForUpdates picks the highest-versioned row for the
 * current platform and returns an UpdateInfo. download streams that info's URL into a file in the
 * temporary folder, reporting progress as it goes. install hands the file to the Windows installer
 * or fails on other platforms. checkForUpdates and download run through catching, which switches
 * to the IO context and turns every error except cancellation into Result.Failure. No state is
 * held between the calls; the UpdateInfo and the File carry everything.
 */
package com.almefen.flow.core.data.update

import com.almefen.flow.core.data.update.installer.WindowsUpdateInstaller
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.update.AppUpdater
import com.almefen.flow.core.domain.update.UpdateInfo
import com.almefen.flow.core.domain.update.compareAppVersions
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

/**
 * Updates from the backend: the `app_versions` rows of this platform name the builds; the newest
 * one's installer is downloaded into the temporary folder and handed to the platform's installer.
 */
class DesktopAppUpdater(
    private val supabaseClient: SupabaseClient,
    private val contextProvider: CoroutineContextProvider,
    private val platformProvider: PlatformProvider,
) : AppUpdater, Loggeable {

    override suspend fun checkForUpdates(currentVersion: String): Result<UpdateInfo> = catching {
        val platform = platformProvider.getPlatformType().value
        // Every row for the platform is fetched and the highest chosen locally with
        // compareAppVersions; no rows gives null.
        val latest = supabaseClient.from(TABLE_NAME)
            .select { filter { eq("platform", platform) } }
            .decodeList<AppVersionDto>()
            .maxWithOrNull { a, b -> compareAppVersions(a.version, b.version) }
        // Only a build newer than the running one is an update.
        if (latest == null || compareAppVersions(latest.version, currentVersion) <= 0) {
            // When nothing newer exists, latestVersion still reports the newest stored version, or
            // currentVersion when the platform has no rows.
            UpdateInfo(isAvailable = false, latestVersion = latest?.version ?: currentVersion)
        } else {
            UpdateInfo(
                isAvailable = true,
                latestVersion = latest.version,
                downloadUrl = latest.downloadUrl,
                releaseNotes = latest.releaseNotes,
                isMandatory = latest.isMandatory,
                fileSize = latest.fileSize,
            )
        }
    }

    override suspend fun download(
        updateInfo: UpdateInfo,
        onProgress: (bytesDownloaded: Long, totalBytes: Long?) -> Unit,
    ): Result<File> = catching {
        // Without a download URL, the thrown error becomes a Result.Failure through catching.
        val url = updateInfo.downloadUrl ?: throw IllegalStateException("No download for version ${updateInfo.latestVersion}")
        // The file name is the URL's last path segment with the query cut off, e.g.
        // "a/b/setup.exe?x=1" gives "setup.exe". A file already there with that name is
        // overwritten.
        val target = File(File(System.getProperty("java.io.tmpdir"), DOWNLOAD_FOLDER).apply { mkdirs() },
            url.substringBefore('?').substringAfterLast('/'))
        supabaseClient.httpClient.prepareRequest(url) { method = HttpMethod.Get }.execute { response ->
            if (!response.status.isSuccess()) throw IllegalStateException("Download failed: ${response.status.value}")
            // The total comes from the Content-Length header, else from the size stored with the
            // row, and it may still be null.
            val total = response.contentLength() ?: updateInfo.fileSize
            val channel = response.bodyAsChannel()
            val buffer = ByteArray(BUFFER_SIZE)
            var downloaded = 0L
            // Reporting zero before the first read lets the caller show the total at once.
            onProgress(downloaded, total)
            target.outputStream().use { out ->
                while (true) {
                    val read = channel.readAvailable(buffer, 0, buffer.size)
                    // A negative count marks the end of the body. A zero count writes nothing and
                    // loops to read again.
                    if (read < 0) break
                    if (read == 0) continue
                    out.write(buffer, 0, read)
                    downloaded += read
                    onProgress(downloaded, total)
                }
            }
        }
        info { "Update ${updateInfo.latestVersion} downloaded to ${target.absolutePath}" }
        target
    }

    override suspend fun install(file: File): Result<Unit> = when (platformProvider.getPlatformType()) {
        // install is not wrapped in catching, so it runs on the caller's context without the IO
        // switch or the warning log.
        PlatformType.Windows -> WindowsUpdateInstaller().installUpdate(file)
        else -> Result.Failure(AppError("Updates are installed only on Windows here; the installer is ${file.absolutePath}"))
    }

    /**
     * Unlike the repositories' helpers, this one is a non-inline suspend function taking a suspend
     * block. Both the Supabase query and the file writes therefore run on contextProvider.io.
     */
    private suspend fun <T> catching(block: suspend () -> T): Result<T> = withContext(contextProvider.io) {
        try {
            Result.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            warn { "Update step failed: ${t.message}" }
            Result.Failure(t.toAppError())
        }
    }

    private companion object {
        const val TABLE_NAME = "app_versions"
        const val DOWNLOAD_FOLDER = "flow-update"
        const val BUFFER_SIZE = 8 * 1024
    }
}
