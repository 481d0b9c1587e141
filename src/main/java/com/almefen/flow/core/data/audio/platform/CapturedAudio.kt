package com.almefen.flow.core.data.audio.platform

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The microphone's live audio as the recorder captures it. Recorders are made per use, so
 * speech-to-text listens here rather than to one recorder's own events.
 */
internal object CapturedAudio {
    /**
     * Emitters never suspend: past 256 unread chunks the oldest is dropped, so slow listeners lose
     * audio instead of stalling capture.
     */
    val chunks = MutableSharedFlow<ByteArray>(
        extraBufferCapacity = 256,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
}
