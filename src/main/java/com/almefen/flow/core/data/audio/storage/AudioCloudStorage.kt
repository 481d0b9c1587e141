package com.almefen.flow.core.data.audio.storage

import com.almefen.flow.core.domain.values.Result

/**
 * The user's recordings in the cloud, addressed by a path inside the recordings bucket
 * ("<user id>/<file name>").
 */
interface AudioCloudStorage {
    /**
     * Failures come back as a Failure result; path stays relative to the recordings bucket.
     */
    suspend fun upload(path: String, data: ByteArray): Result<Unit>

    suspend fun download(path: String): Result<ByteArray>
}
