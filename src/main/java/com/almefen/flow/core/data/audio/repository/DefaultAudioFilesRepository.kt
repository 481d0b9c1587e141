/*
 * Maps a user's recording to where it lives. Uploads go to the cloud path userId/fileName, and
 * lookups prefer the copy in the local audio directory over that cloud path.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.audio.storage.AudioCloudStorage
import com.almefen.flow.core.domain.audio.repository.AudioFilesRepository
import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.Result
import java.io.File

class DefaultAudioFilesRepository(
    private val audioCloudStorage: AudioCloudStorage,
    private val appDirectories: AppDirectories,
) : AudioFilesRepository {

    override suspend fun uploadAudioFile(userId: String, fileName: String, filePath: String): Result<Unit> {
        val file = File(filePath)
        // A missing or non-regular file fails without contacting storage; otherwise the whole file
        // is read into memory for the upload.
        if (!file.isFile) return Result.Failure(AudioError.FilePathNotFound)
        return audioCloudStorage.upload("$userId/$fileName", file.readBytes())
    }

    override suspend fun getAudioUrl(userId: String, fileName: String): Result<String> {
        val local = File(appDirectories.audioDirectory, fileName)
        // This always succeeds. The result is either an absolute local path or a storage path, and
        // the player tells the two apart by checking the disk.
        return Result.Success(if (local.isFile) local.absolutePath else "$userId/$fileName")
    }
}
