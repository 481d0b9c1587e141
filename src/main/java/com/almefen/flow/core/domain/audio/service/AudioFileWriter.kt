package com.almefen.flow.core.domain.audio.service

/**
 * Writes one recording's audio chunks to a file; [filePath] and [fileName] are set once [start]
 * has created it.
 */
interface AudioFileWriter {
    val filePath: String?
    val fileName: String?

    fun start()

    /**
     * Call between start and close.
     */
    fun writeChunk(data: ByteArray)

    fun getFileSize(): Long

    fun close()
}
