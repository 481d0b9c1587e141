package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.KeyboardDictationIdle
import com.almefen.flow.core.domain.events.KeyboardDictationRecovery
import com.almefen.flow.core.domain.events.KeyboardRecordingState
import com.almefen.flow.core.domain.events.KeyboardTranscriptReady
import kotlinx.atomicfu.atomic

/**
 * The dictation a keyboard extension asked for, if any: while one is active, results go to the
 * keyboard as events instead of being pasted. Nothing is sent when none is active.
 */
object KeyboardDictationSession {
    private val requestId = atomic<String?>(null)

    /**
     * JvmName gives the getter a Java name distinct from the isActive() function, whose signature
     * would otherwise clash.
     */
    @get:JvmName("isSessionActive")
    val isActive: Boolean
        get() = requestId.value != null

    fun isActive(): Boolean = isActive

    fun currentRequestId(): String? = requestId.value

    /**
     * A new begin replaces any earlier id without sending idle for it.
     */
    fun begin(requestId: String) {
        this.requestId.value = requestId
    }

    fun emitTranscriptReady(eventDispatcher: EventDispatcher, text: String) {
        val id = requestId.value ?: return
        eventDispatcher.emit(KeyboardTranscriptReady(id, text))
    }

    fun emitRecordingState(eventDispatcher: EventDispatcher, isRecording: Boolean, isProcessing: Boolean, amplitude: Float) {
        val id = requestId.value ?: return
        eventDispatcher.emit(KeyboardRecordingState(id, isRecording, isProcessing, amplitude))
    }

    /** Back to rest, keeping the session for the next dictation of the same request. */
    fun emitIdle(eventDispatcher: EventDispatcher) {
        val id = requestId.value ?: return
        eventDispatcher.emit(KeyboardDictationIdle(id))
    }

    /**
     * getAndSet ends the session atomically, so of two concurrent clears only one sends the idle
     * event.
     */
    fun emitIdleAndClear(eventDispatcher: EventDispatcher) {
        val id = requestId.getAndSet(null) ?: return
        eventDispatcher.emit(KeyboardDictationIdle(id))
    }

    /**
     * Same single-send rule as emitIdleAndClear, carrying the reason instead.
     */
    fun emitRecoveryAndClear(eventDispatcher: EventDispatcher, reason: String) {
        val id = requestId.getAndSet(null) ?: return
        eventDispatcher.emit(KeyboardDictationRecovery(id, reason))
    }
}
