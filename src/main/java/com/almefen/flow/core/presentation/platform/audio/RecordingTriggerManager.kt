package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.presentation.features.root.coordinator.RecordingTriggerEvent
import com.almefen.flow.core.presentation.platform.keyboard.KeyEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * Turns the global trigger keys into recording start and stop requests. Keys are watched only
 * between [startKeyEvents] and [stopKeyEvents], and turned into [triggerEvents] once
 * [startTriggerEvents] has run.
 */
interface RecordingTriggerManager {
    /**
     * Start and stop requests, the same events for hold and toggle keys.
     */
    val triggerEvents: SharedFlow<RecordingTriggerEvent>

    /** Every key the hook delivers while key events run (the settings capture new trigger keys). */
    val keyEvents: SharedFlow<KeyEvent>

    /** Held together, these keys record until one is released. */
    fun registerHoldKeys(keys: List<Int>)

    /** Pressed together, these keys start recording, and pressed again stop it. */
    fun registerToggleKeys(keys: List<Int>)

    /**
     * Until this runs, keys are tracked but start nothing.
     */
    fun startTriggerEvents()

    /**
     * Starting again while already running does nothing.
     */
    fun startKeyEvents()

    /**
     * Also drops the keys down and any recording in progress.
     */
    fun stopKeyEvents()

    /** Stops the keys and the trigger events; a later start begins afresh. */
    fun cleanup()
}
