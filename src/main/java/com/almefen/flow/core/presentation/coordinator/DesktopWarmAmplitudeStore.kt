package com.almefen.flow.core.presentation.coordinator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Single

/** On the desktop every reader is in this process, so the level is kept in memory. */
@Single(binds = [WarmAmplitudeStore::class])
class DesktopWarmAmplitudeStore : WarmAmplitudeStore {
    /**
     * Starts at 0 until the first write; StateFlow skips a write equal to the current value, so
     * repeated equal levels notify nobody.
     */
    private val _amplitude = MutableStateFlow(0f)
    override val amplitude: StateFlow<Float> = _amplitude.asStateFlow()

    override fun write(amplitude: Float) {
        _amplitude.value = amplitude
    }
}
