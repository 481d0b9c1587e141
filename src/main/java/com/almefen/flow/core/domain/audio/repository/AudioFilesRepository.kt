package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.values.Result

/**
 * Recorded audio files: kept on this machine and uploaded to the user's cloud storage.
 */
interface AudioFilesRepository {
    /**
     * fileName is the name later passed to getAudioUrl and play for this user.
     */
    suspend fun uploadAudioFile(userId: String, fileName: String, filePath: String): Result<Unit>

    /** A playable location of the file: the local path when it is here, else its cloud URL. */
    suspend fun getAudioUrl(userId: String, fileName: String): Result<String>
}
