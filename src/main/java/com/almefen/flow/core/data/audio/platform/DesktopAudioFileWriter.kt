/*
 * Streams captured PCM chunks into a new WAV file. Start opens a fresh UUID-named file in the
 * audio directory with a placeholder header; writeChunk appends bytes and counts them; close seeks
 * back and rewrites the header with the real sizes. The open file and the byte count are shared
 * state, and writeChunk and close are synchronized on the instance so that a chunk is not written
 * while the header is being rewritten. Chunks that arrive outside a start–close window are
 * dropped.
 */
package com.almefen.flow.core.data.audio.platform

import com.almefen.flow.core.domain.audio.service.AudioFileWriter
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.utils.AppDirectories
import com.almefen.flow.core.domain.values.generateUUID
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Writes a recording as a WAV file (16 kHz, 16-bit, mono PCM, as the recorder captures it) in the
 * audio directory; the header's sizes are filled in when the file is closed.
 */
class DesktopAudioFileWriter(
    private val appDirectories: AppDirectories,
) : AudioFileWriter, Loggeable {

    /**
     * Null whenever no recording is open; writeChunk and close return early in that case.
     */
    private var file: RandomAccessFile? = null
    private var dataBytes = 0L

    override var filePath: String? = null
        private set
    override var fileName: String? = null
        private set

    override fun start() {
        // Any earlier recording is closed first, so its header is finalized before a new file
        // replaces it.
        close()
        val name = "${generateUUID()}.wav"
        val target = File(appDirectories.audioDirectory, name)
        target.parentFile?.mkdirs()
        file = RandomAccessFile(target, "rw").apply {
            // The file is truncated in case a file already exists at that path.
            setLength(0)
            write(header(0))
        }
        dataBytes = 0
        fileName = name
        filePath = target.absolutePath
        verbose { "Writing audio to ${target.path}" }
    }

    @Synchronized
    override fun writeChunk(data: ByteArray) {
        val out = file ?: return
        out.write(data)
        dataBytes += data.size
    }

    /**
     * The size is read from disk, so before close it counts the placeholder header plus the chunks
     * written so far; it is 0 before the first start.
     */
    override fun getFileSize(): Long = filePath?.let { File(it).length() } ?: 0L

    @Synchronized
    override fun close() {
        val out = file ?: return
        try {
            // The header is rewritten in place at offset 0, and the finally block releases the
            // handle even if that rewrite throws.
            out.seek(0)
            out.write(header(dataBytes))
        } finally {
            out.close()
            file = null
        }
    }

    private fun header(dataSize: Long): ByteArray =
        ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray())
            // The RIFF size is the file size minus the 8 bytes of "RIFF" and this field: for
            // 32,000 data bytes, it is 32,000 + 44 − 8 = 32,036.
            putInt((dataSize + HEADER_SIZE - 8).toInt())
            put("WAVE".toByteArray())
            put("fmt ".toByteArray())
            putInt(16)
            putShort(1) // PCM
            putShort(CHANNELS.toShort())
            putInt(SAMPLE_RATE)
            // The byte rate is 16,000 × 1 × 2 = 32,000 bytes per second, and the block align below
            // is 2 bytes per frame.
            putInt(SAMPLE_RATE * CHANNELS * BYTES_PER_SAMPLE)
            putShort((CHANNELS * BYTES_PER_SAMPLE).toShort())
            putShort((BYTES_PER_SAMPLE * 8).toShort())
            put("data".toByteArray())
            putInt(dataSize.toInt())
        }.array()

    private companion object {
        const val HEADER_SIZE = 44
        const val SAMPLE_RATE = 16000
        const val CHANNELS = 1
        const val BYTES_PER_SAMPLE = 2
    }
}
